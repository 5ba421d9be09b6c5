/*
 * Stand-in for the collector framework (package com.ibm.jac), which can't be had here: only what
 * the collector and its host use.
 */
package com.ibm.jac;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of the collectors that the framework describes to its users and runs through executeV2().
 */
public abstract class CollectorV2 implements Collector {

    // parameter name -> Vector of the values handed in
    private Hashtable parameterValues = new Hashtable();

    public abstract Message[] executeV2();

    public abstract CollectorTable[] getTables();

    public abstract Vector getParameters();

    public abstract String getDescription();

    public abstract String[] getCompatibleOS();

    public abstract int getReleaseNumber();

    /**
     * Hands in the values of a parameter, as the host does before executeV2().
     */
    public void setParameterValues(String name, Vector values) {
        parameterValues.put(name, values);
    }

    /**
     * Returns a copy of the values handed in for the parameter, empty when none.
     */
    public Vector getParameterValues(String name) {
        Vector values = (Vector) parameterValues.get(name);
        return values == null ? new Vector() : new Vector(values);
    }

    // Method tracing: the host keeps no trace.
    protected void entry(Object caller, String methodName) {
    }

    protected void exit(Object caller, String methodName) {
    }

    protected void stackTrace(Throwable t, Object caller, String methodName) {
        t.printStackTrace();
    }

    protected void logMessage(String key, String catalog, String text) {
        logMessage(key, catalog, text, null);
    }

    protected void logMessage(String key, String catalog, String text, Object[] args) {
        System.err.println(key + " " + LocalizedException.format(key, catalog, text, args));
    }

    protected Message errorMessage(String key, String catalog, String text, Object[] args) {
        return new Message(key, LocalizedException.format(key, catalog, text, args));
    }

    protected Message errorMessage(LocalizedException le) {
        return new Message(le.getMessageKey(), le.getMessage());
    }

    /**
     * A table the collector fills, described by its name and columns.
     */
    public static class CollectorTable {

        private String name = null;

        private Vector columns = new Vector();

        public CollectorTable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void addColumn(Column column) {
            columns.addElement(column);
        }

        public Vector getColumns() {
            return columns;
        }

        /**
         * A column: its name, its java.sql.Types type and its size.
         */
        public static class Column {

            private String name = null;

            private int sqlType;

            private int size;

            public Column(String name, int sqlType, int size) {
                this.name = name;
                this.sqlType = sqlType;
                this.size = size;
            }

            public String getName() {
                return name;
            }
        }
    }
}
