package any.utils.DB2;

import com.ibm.jac.LocalizedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class DB2Instance {

    private static final String DB2_WIN_CMD = "db2cmd";

    private static final String DB2_WIN_CMD_OPT = " /C /W /I ";

    private static final String DB2_UX_CMD = "/bin/sh";

    private static final String DB2_INST_CFG_CMD = "db2 get dbm cfg";

    private static final String DB2_DATABASES_CMD = "db2 list db directory";

    private static final String DB2_WIN_INST_OWNER_CMD = " db2set -i ";

    private static final String DB_WIN_ACCOUNT_NAME = " DB2ACCOUNTNAME ";

    private static final String SET_WIN_INSTANCE = "setlocal && set DB2INSTANCE=";

    private static final String SET_UX_INSTANCE = " su - ";

    private static final String DB2_CMD_SEPARATOR = " && ";

    private static final String SEPARATOR_EQUAL = "=";

    private static final String SEPARATOR_COLON = ":";

    public static final String LOCAL_DB = "LOCAL";

    public static final String REMOTE_DB = "REMOTE";

    private static final String DUMMY_CMD = " true ";

    private static final String BIN_DIR = " -c \"sqllib/bin/";

    private String systemOS = null;

    private String productDirectory = null;

    private String instanceName = null;

    private Hashtable db2Databases = null;

    private Hashtable iConfigParams = null;

    private String instanceOwner = null;

    public DB2Instance(String instName, String systemOS, String productDirectory) {
        this.instanceName = instName;
        this.systemOS = systemOS;
        this.productDirectory = productDirectory;
    }

    /**
     * Returns a Hashtable containing all configuration parameters for DB2 Instance.
     * 
     * @return a Hashtable with configuration parameters of DB2 Instance. Key is
     *         parameter name. Value of hastable is parameter value.
     */
    public Hashtable getAllInstConfigParams() throws LocalizedException, InterruptedException,
            IOException {


        ArrayList cmdOutput = null;
        // The configuration is read once per object; later calls return the cached table, even
        // when it is empty because the command gave no output. A command that fails caches
        // nothing, so the next call runs it again.
        if (iConfigParams == null) {
            DB2CmdExecutor cmdExecutor = new DB2CmdExecutor();
            if (systemOS.startsWith("Windows")) {
                StringBuffer cmdBuffer = new StringBuffer();
                cmdBuffer.append("\"");
                cmdBuffer.append(productDirectory);
                cmdBuffer.append("bin\\");
                cmdBuffer.append(DB2_WIN_CMD);
                cmdBuffer.append("\"");
                cmdBuffer.append(DB2_WIN_CMD_OPT);
                cmdBuffer.append("\"");
                cmdBuffer.append(SET_WIN_INSTANCE);
                cmdBuffer.append(instanceName);
                cmdBuffer.append(DB2_CMD_SEPARATOR);
                cmdBuffer.append(DB2_INST_CFG_CMD);
                cmdBuffer.append("\"");
                // execute db2 command to get instance configuration parameters
                cmdOutput = cmdExecutor.executeCmd(cmdBuffer.toString(), instanceName, null, null,
                        null);
            } else {
                StringBuffer cmdBuffer = new StringBuffer();
                // LANG=C is set before the command so the db2 output is in the layout the parser
                // expects.
                cmdBuffer.append("LANG=C ");
                cmdBuffer.append(SET_UX_INSTANCE);
                cmdBuffer.append(instanceName);
                cmdBuffer.append(BIN_DIR);
                cmdBuffer.append(DB2_INST_CFG_CMD);
                cmdBuffer.append(DB2_CMD_SEPARATOR);
                // add dummy cmd to not lose the exit code
                cmdBuffer.append(DUMMY_CMD);
                cmdBuffer.append("\"");
                // The whole command is passed to /bin/sh -c as one argument, so the quoting built
                // above stays intact.
                String[] cmdArray = {DB2_UX_CMD, "-c", cmdBuffer.toString()};
                cmdOutput =
                        cmdExecutor.executeCmd(cmdArray, instanceName, null, null, null);
            }
            iConfigParams = new Hashtable();

            // With no output the empty table stays cached, so the command is not run again by this
            // object.
            if (cmdOutput == null) {
                return iConfigParams;
            }

            int cmdOutputSize = cmdOutput.size();
            String aLine = null;
            String[] configParamNameValuePair;
            for (int i = 0; i < cmdOutputSize; i++) {
                aLine = (String) cmdOutput.get(i);
                // Blank lines and the literal text "null" are skipped.
                if (notNull(aLine)) {
                    configParamNameValuePair = getConfigParamNameValuePair(aLine);
                    // store configuration parameter and value into Hashtable

                    if (configParamNameValuePair != null) {
                        // A repeated parameter name overwrites the earlier value.
                        iConfigParams
                                .put(configParamNameValuePair[0], configParamNameValuePair[1]);
                    }
                }
            }
        }
        return iConfigParams;
    }

    /**
     * Returns the value of the instance configuration parameter <code>paramName</code>
     * 
     * @param paramName
     *            configuration parameter name. ( e.g SYSADM_GROUP, SYSCTRL_GROUP, ...). Returns
     *            null if <code>paramName</code> is not a valid configuration parameter on DB2
     *            instance.
     * @return String the value of the parameter. Returns null if parameter was not found.
     * 
     *            See also: getAllInstConfigParams
     */

    public String getInstConfigParam(String paramName) throws LocalizedException,
            InterruptedException, IOException {
        // This loads the cache when it is empty; a parameter that is not present gives null.
        if (iConfigParams == null) {
            getAllInstConfigParams();
        }

        return (String) iConfigParams.get(paramName);
    }

    /**
     * Returns a Hashtable containing all databases' information related with DB2 Instance. Key is
     * name of database. Value of hashtable is a DB2Database object.
     * 
     * @return Hashtable
     */

    public Hashtable getAllDatabases() throws LocalizedException, InterruptedException,
            IOException {


        ArrayList cmdOutput = null;
        // The directory listing is cached like the configuration table, so later calls do not run
        // db2 again; it is cached only once it is complete, so a failed listing is run again.
        if (db2Databases == null) {
            Hashtable databases = new Hashtable();
            StringBuffer cmdBuffer = null;
            DB2CmdExecutor cmdExecutor = new DB2CmdExecutor();
            if (systemOS.startsWith("Windows")) {
                cmdBuffer = new StringBuffer();
                cmdBuffer.append("\"");
                cmdBuffer.append(productDirectory);
                cmdBuffer.append("bin\\");
                cmdBuffer.append(DB2_WIN_CMD);
                cmdBuffer.append("\"");
                cmdBuffer.append(DB2_WIN_CMD_OPT);
                cmdBuffer.append("\"");
                cmdBuffer.append(SET_WIN_INSTANCE);
                cmdBuffer.append(instanceName);
                cmdBuffer.append(DB2_CMD_SEPARATOR);
                cmdBuffer.append(DB2_DATABASES_CMD);
                cmdBuffer.append("\"");
                // execute db2 command to list the database directory
                try {
                    cmdOutput = cmdExecutor.executeCmd(cmdBuffer.toString(), instanceName, null,
                            null, null);
                } catch (LocalizedException lex) {
                    // This message key is treated as an empty database directory: the result is an
                    // empty table, and any other LocalizedException is rethrown.
                    if (lex.getMessageKey().equals("HCVNU0024E")) {
                        cmdOutput = null;
                    } else {
                        throw lex;
                    }
                }
            } else {
                cmdBuffer = new StringBuffer();
                cmdBuffer.append("LANG=C ");
                cmdBuffer.append(SET_UX_INSTANCE);
                cmdBuffer.append(instanceName);
                cmdBuffer.append(BIN_DIR);
                cmdBuffer.append(DB2_DATABASES_CMD);
                cmdBuffer.append(DB2_CMD_SEPARATOR);
                // add dummy cmd to not lose the exit code
                cmdBuffer.append(DUMMY_CMD);
                cmdBuffer.append("\"");
                String[] cmdArray = {DB2_UX_CMD, "-c", cmdBuffer.toString()};
                cmdOutput = cmdExecutor.executeCmd(cmdArray, instanceName, null, null, null);

            }

            if (cmdOutput == null) {
                db2Databases = databases;
                return db2Databases;
            }

            int cmdOutputSize = cmdOutput.size();
            String aLine = null;
            String tmpParValue = null;
            int nxtIndex;
            String dbName = null;
            String dbLoc = null;
            for (int i = 0; i < cmdOutputSize; i++) {
                aLine = (String) cmdOutput.get(i);
                if (notNull(aLine) && aLine.indexOf(SEPARATOR_COLON) > -1) {
                    // get name of the database from following line
                    nxtIndex = i + 1;
                    // This assumes a colon line is always followed by at least seven more lines; a
                    // shorter listing throws IndexOutOfBoundsException.
                    tmpParValue = (String) cmdOutput.get(nxtIndex);
                    dbName = getParamValue(tmpParValue, SEPARATOR_EQUAL);

                    // The entry's location value is read six lines below its name line, a fixed
                    // offset that relies on the layout of the directory listing.
                    nxtIndex += 6;
                    tmpParValue = (String) cmdOutput.get(nxtIndex);
                    tmpParValue = getParamValue(tmpParValue, SEPARATOR_EQUAL);

                    // When neither "-1" nor "0" is found at that offset, the value is taken from
                    // the next line down, which then also counts as consumed.
                    if (!tmpParValue.equals("-1") && !tmpParValue.equals("0")) {
                        // the location value may be one line further down
                        nxtIndex++;
                        tmpParValue = (String) cmdOutput.get(nxtIndex);
                        tmpParValue = getParamValue(tmpParValue, SEPARATOR_EQUAL);
                    }
                    // continue scanning after the lines already consumed
                    i = nxtIndex;
                    // Any value other than "-1" or "0" leaves dbLoc null, so that entry is not
                    // stored.
                    if (tmpParValue.equals("-1")) {
                        dbLoc = REMOTE_DB;
                    } else if (tmpParValue.equals("0")) {
                        dbLoc = LOCAL_DB;
                    }
                    if (notNull(dbName) && notNull(dbLoc)) {
                        databases.put(dbName, new DB2Database(dbName, dbLoc, instanceName,
                                systemOS, productDirectory));
                    }

                    // Both are reset so that a value from one entry can never carry over into the
                    // next.
                    dbName = null;
                    dbLoc = null;
                }


            }
            db2Databases = databases;
        }
        return db2Databases;
    }

    /**
     * Returns false for null, blank, or the text "null" after trimming, so all three count as
     * missing.
     */
    private boolean notNull(String aString) {
        if (aString == null || aString.trim().equals("") || aString.trim().equals("null")) {
            return false;
        }
        return true;
    }

    /**
     * Returns a Hashtable containing databases <b>known </b> to the instance according to the
     * parameter <i>dbRequested </i>. Key is the name of the database. Value is the a DB2Database
     * object.
     * 
     * Possible values of <i>dbRequested </i> are: "ALL": all databases known to instance;
     * LOCAL_DB: local databases known to instance; REMOTE_DB: remote databases known to instance.
     * Any other value returns null.
     * 
     * @param <code>"ALL"</code>, <code>DB2Instance.LOCAL_DB</code> or <code>DB2Instance.REMOTE_DB</code>
     * 
     * @return Hashtable containing requested databases known to the instance
     */
    public Hashtable getDatabasesByLocation(String dbRequested) throws LocalizedException,
            InterruptedException, IOException {

        if (db2Databases == null) {
            getAllDatabases();
        }
        // This returns a new table, so callers cannot change the cache through it.
        if (dbRequested.equalsIgnoreCase("ALL")) {
            Hashtable allDatabases = new Hashtable();
            Iterator allIterator = db2Databases.values().iterator();
            DB2Database tmpDb = null;
            while (allIterator.hasNext()) {
                tmpDb = (DB2Database) allIterator.next();
                if (notNull(tmpDb.getDbName())) {
                    allDatabases.put(tmpDb.getDbName(), tmpDb);
                }
            }
            return allDatabases;
        }

        Hashtable databasesByLocation = null;
        Iterator iterator = this.db2Databases.values().iterator();
        DB2Database tmpDb = null;
        if (dbRequested.equalsIgnoreCase(LOCAL_DB)) {
            databasesByLocation = new Hashtable();
            while (iterator.hasNext()) {
                tmpDb = (DB2Database) iterator.next();
                if (notNull(tmpDb.getDbName())
                        && tmpDb.getDbLocation().equalsIgnoreCase(LOCAL_DB)) {
                    databasesByLocation.put(tmpDb.getDbName(), tmpDb);
                }
            }
        } else if (dbRequested.equalsIgnoreCase(REMOTE_DB)) {
            databasesByLocation = new Hashtable();
            tmpDb = null;
            while (iterator.hasNext()) {
                tmpDb = (DB2Database) iterator.next();
                if (notNull(tmpDb.getDbName())
                        && tmpDb.getDbLocation().equalsIgnoreCase(REMOTE_DB)) {
                    databasesByLocation.put(tmpDb.getDbName(), tmpDb);
                }
            }
        }

        // This is null when dbRequested is not "ALL", LOCAL_DB or REMOTE_DB, compared without
        // regard to case.
        return databasesByLocation;
    }

    /**
     * Returns a DB2Database by name defined by <i>dbRequested </i>. Database must be known to the
     * instance according to the database directory.
     * 
     * @param <code>java.lang.String</code> name of database
     * 
     * @return DB2Database the database requested, or null if it is not known. Throws exception if
     *         there is an error getting the databases.
     */


    public DB2Database getDatabase(String dbRequested) throws LocalizedException,
            InterruptedException, IOException {
        if (db2Databases == null) {
            getAllDatabases();
        }
        // Database names are matched exactly, with case as in the directory listing.
        return (DB2Database) db2Databases.get(dbRequested);
    }

    /**
     * Get all the system administrative groups for the current instance. Returns a Hashtable with
     * up to 3 groups: SYSADM, SYSMAINT, SYSCTRL
     * 
     * @return Hashtable with administrative groups.
     */

    public Hashtable getSystemGroups() throws LocalizedException, InterruptedException, IOException {
        // get configuration parameters
        if (iConfigParams == null) {
            getAllInstConfigParams();
        }
        // Only groups that are set in the configuration are added, so the table holds between
        // zero and three entries.
        Hashtable sysgroups = new Hashtable();
        String value = null;
        value = (String) iConfigParams.get("SYSADM_GROUP");
        if (notNull(value)) {
            sysgroups.put("SYSADM_GROUP", value);
        }
        value = (String) iConfigParams.get("SYSCTRL_GROUP");
        if (notNull(value)) {
            sysgroups.put("SYSCTRL_GROUP", value);
        }
        value = (String) iConfigParams.get("SYSMAINT_GROUP");
        if (notNull(value)) {
            sysgroups.put("SYSMAINT_GROUP", value);
        }
        return sysgroups;
    }

    /**
     * Returns name of DB2 Instance
     * 
     * @return name of DB2 Instance.
     */

    public String getInstName() {
        return instanceName;
    }

    /**
     * Returns the trimmed text after the first separator, or null when there is none; "Database
     * name = SAMPLE" gives "SAMPLE".
     */
    private String getParamValue(String aline, String sep) {
        if (aline.indexOf(sep) == -1) {
            return null;
        }
        return (aline.substring(aline.indexOf(sep) + 1, aline.length()).trim());
    }

    /**
     * The last "=" on the line is used and the name is taken from the last "(...)" before it; "Max
     * (SYSADM_GROUP) = ADM" gives {"SYSADM_GROUP", "ADM"}.
     */
    private String[] getConfigParamNameValuePair(String inputLine) {
        int offset = inputLine.lastIndexOf(SEPARATOR_EQUAL);
        int offsetA = -1;
        int offsetB = -1;
        String paramName = null;
        String paramValue = "";
        String[] par = null;

        // With no "=", or with "=" at position 0, the result is null and the line is ignored.
        if (offset > 0) {
            // the parameter name is enclosed in parentheses before the '='
            offsetA = inputLine.lastIndexOf("(", offset);
            offsetB = inputLine.lastIndexOf(")", offset);
            // The "(" must come after position 0 and before ")", otherwise the result is null.
            if ((offsetA > 0) && (offsetB > offsetA)) {
                paramName = inputLine.substring(offsetA + 1, offsetB).trim();
            }
            if (paramName != null) {
                paramValue = inputLine.substring(offset + 1).trim();

                par = new String[2];
                par[0] = paramName;
                par[1] = paramValue;
            }
        }
        return par;
    }

    /**
     * Returns current DB2 Instance owner
     * 
     * @return name of DB2 Instance owner.
     */
    public String getInstanceOwner() throws LocalizedException, InterruptedException, IOException {
        // A null owner is not cached, so a failed lookup runs the command again on the next call.
        if (instanceOwner == null) {
            if (systemOS.startsWith("Windows")) {
                StringBuffer cmdBuffer = new StringBuffer();
                cmdBuffer.append("\"").append(productDirectory).append("bin\\")
                        .append(DB2_WIN_CMD).append("\"").append(DB2_WIN_CMD_OPT);
                cmdBuffer.append(DB2_WIN_INST_OWNER_CMD).append(instanceName).append(
                        DB_WIN_ACCOUNT_NAME);
                DB2CmdExecutor cmdExecutor = new DB2CmdExecutor();
                try {

                    ArrayList cmdOutput = cmdExecutor.executeCmd(cmdBuffer.toString(), instanceName,
                            null, null, null);

                    // Only the first output line is read, and it is trimmed.
                    if (cmdOutput != null && !cmdOutput.isEmpty()) {
                        // only the first line of output is used

                        instanceOwner = ((String) cmdOutput.get(0)).trim();

                        /*
                         * The command returns DBI1303W if the variable is not set
                         */
                        if (instanceOwner.startsWith("DBI1303W")) {
                            instanceOwner = null;
                        }

                    }
                } catch (LocalizedException le) {
                    /*
                     * The command did not complete successfully, so the owner is unknown
                     */
                    instanceOwner = null;
                }
            } else {
                // the instance name is used as the owner
                instanceOwner = instanceName;
            }
        }
        return instanceOwner;
    }
}
