package any.utils.DB2;

import java.util.ListResourceBundle;

/**
 * Resource bundle holding the package's message texts, keyed by message ID.
 */
public class DB2Messages extends ListResourceBundle {
    private final static String COPYRIGHT = "IBM Confidential OCO Source Materials 5724-F82 (C) Copyright IBM Corp. 2004, 2005 The source code for this program is not published or otherwise divested of its trade secrets, irrespective of what has been deposited with the U.S. Copyright Office.";

    public static final String CLASS_NAME = "any.utils.DB2.DB2Messages"; //$NON-NLS-1$

    /**
     * Each constant equals its own key, so callers can refer to a message ID without repeating the
     * string.
     */
    public static final String HCVNU0000E = "HCVNU0000E"; //$NON-NLS-1$

    public static final String HCVNU0001E = "HCVNU0001E"; //$NON-NLS-1$

    public static final String HCVNU0002E = "HCVNU0002E"; //$NON-NLS-1$

    public static final String HCVNU0020E = "HCVNU0020E"; //$NON-NLS-1$

    public static final String HCVNU0021E = "HCVNU0021E"; //$NON-NLS-1$

    public static final String HCVNU0022E = "HCVNU0022E"; //$NON-NLS-1$

    public static final String HCVNU0023E = "HCVNU0023E"; //$NON-NLS-1$

    public static final String HCVNU0024E = "HCVNU0024E"; //$NON-NLS-1$

    public static final String HCVNU0025E = "HCVNU0025E"; //$NON-NLS-1$

    public static final String HCVNU0040E = "HCVNU0040E"; //$NON-NLS-1$

    public static final String HCVNU0041E = "HCVNU0041E"; //$NON-NLS-1$

    public static final String HCVNU0042E = "HCVNU0042E"; //$NON-NLS-1$

    public static final String HCVNU0043E = "HCVNU0043E"; //$NON-NLS-1$

    public static final String HCVNU0044E = "HCVNU0044E"; //$NON-NLS-1$

    public static final String HCVNU0045E = "HCVNU0045E"; //$NON-NLS-1$

    public static final String HCVNU0060E = "HCVNU0060E"; //$NON-NLS-1$

    public static final String HCVNU0061E = "HCVNU0061E"; //$NON-NLS-1$

    /**
     * Get the contents of the message resource bundle. The contents array is a list of key-value
     * pairs. The key (or message ID) will appear as itself in the file, while the value can be
     * translated for final delivery. The translated value should follow any rules imposed by the
     * format semantics, such as the use of paired quotes in a MessageFormat value.
     * 
     * @return An array containing key-value pairs.
     */
    public Object[][] getContents() {
        return contents_;
    }

    /**
     * Key-value pairs for message resource bundle.
     */
    private final static Object[][] contents_ = {

            /** Category HCVNU0000 - Generic Errors **/

            {
                    HCVNU0000E,
                    "HCVNU0000E An error occurred while accessing a configuration file." },
            {HCVNU0001E, "HCVNU0001E The file or directory {0} cannot be accessed." },
            {HCVNU0002E, "HCVNU0002E An I/O error occurred while accessing the database directory." },

            /** Execute command function errors start at HCVNU0020 **/
            {
                    HCVNU0020E,
                    "HCVNU0020E The environment variable DB2INSTANCE is not defined or {0} is not a valid DB2 instance." },
            {HCVNU0021E, "HCVNU0021E Message '-1390' could not be retrieved. Reason code: '1'." },
            {HCVNU0022E, "HCVNU0022E No start database manager command was issued." },
            {HCVNU0023E, "HCVNU0023E The system database directory is empty." },
            {
                    HCVNU0024E,
                    "HCVNU0024E The database directory cannot be found on the indicated file system, {0} database has not been created or it was not cataloged correctly." },
            {
                    HCVNU0025E,
                    "HCVNU0025E A database agent could not be started to service a request or it was terminated as a result of a database system shutdown or a force command." },

            /** SQL Errors start at HCVNU0040 **/
            {HCVNU0040E, "HCVNU0040E A connection to the database {0} does not exist." },
            {HCVNU0041E, "HCVNU0041E One or more columns specified in the {0} query are not valid." },
            {HCVNU0042E,
                    "HCVNU0042E The database name or alias {0} could not be found in the database directories." },
            {HCVNU0043E, "HCVNU0043E Database {0} is currently in use." },
            {
                    HCVNU0044E,
                    "HCVNU0044E There is no message text corresponding to the SQL error in the message file on this workstation." },
            {
                    HCVNU0045E,
                    "HCVNU0045E A database agent could not be started to service a request, or it was terminated as a result of a database system shutdown or a force command." },

            /** SQL QUERY Errors start at HCVNU0060 **/

            {HCVNU0060E, "HCVNU0060E An unexpected token was found in the {0} SQL query." },
            {
                    HCVNU0061E,
                    "HCVNU0061E The {0} table space ID is not a valid table space id in the {1} database. The database belongs to {2} instance." },

    };
}
