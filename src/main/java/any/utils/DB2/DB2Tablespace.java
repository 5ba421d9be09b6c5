/*
 * Lists the storage containers of one DB2 tablespace by running DB2 command-line commands through
 * DB2CmdExecutor and parsing their text output into DB2Container objects keyed by container ID.
 * getContainers builds a single command line that selects the instance, connects to the database,
 * lists the containers for the tablespace ID and resets the connection. On Windows that line runs
 * through db2cmd with DB2INSTANCE set; elsewhere it runs through /bin/sh after su to the instance
 * name's account. The parsed table is kept in the containers field, and getContainer fills it on
 * first use.
 */
package any.utils.DB2;

import com.ibm.jac.LocalizedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class DB2Tablespace {

    private static final String DB2_WIN_CMD = "db2cmd";

    private static final String DB2_WIN_CMD_OPT = " /C /W /I ";

    private static final String DB2_UX_CMD = "/bin/sh";

    private static final String DB2_CMD_SEPARATOR = " && ";

    private static final String DB2_CMD_PREFIX = "db2 ";

    private static final String DB2_SET_INSTANCE_CMD = "setlocal && set DB2INSTANCE=";

    private static final String DB2_SWITCH_INSTANCE_CMD = "su - ";

    private static final String DB2_CONNECT_DB_CMD = "connect to ";

    private static final String DB2_CONTAINER_CMD = "list tablespace containers for ";

    private static final String BIN_DIR = " -c \"sqllib/bin/";

    private static final String RESET_CONNECTION = " db2 connect reset ";

    private static final String DUMMY_CMD = " true ";

    private String systemOS = null;

    private String productDirectory = null;

    private String instanceName = null;

    private String databaseName = null;

    private String tablespaceID = null;

    private String tablespaceName = null;

    private Hashtable containers = null;

    /**
     * Only stores the identifiers; no command runs until getContainers is called. The tablespace
     * ID goes into the list command, while the name is only passed on to the executor and to each
     * DB2Container.
     */
    public DB2Tablespace(String tbsID, String tbsName, String dbName, String instName,
            String systemOS, String productDirectory) {
        tablespaceID = tbsID;
        tablespaceName = tbsName;
        databaseName = dbName;
        this.instanceName = instName;
        this.systemOS = systemOS;
        this.productDirectory = productDirectory;
    }

    public String getTablespaceID() {
        return tablespaceID;
    }

    public String getTablespaceName() {
        return tablespaceName;
    }

    public Hashtable getContainers() throws LocalizedException, InterruptedException, IOException {

        // The executor is created before the cache check, so it is built even when the cached
        // table is returned.
        DB2CmdExecutor cmdExecutor = new DB2CmdExecutor();
        ArrayList cmdOutput = null;
        StringBuffer cmdBuffer = null;

        // The containers are cached after the first call that runs the command, even when the
        // table comes back empty; a command that fails caches nothing.
        if (containers != null) {
            return containers;
        }
        // build cmd string
        // all three commands should go in one line
        if (systemOS.startsWith("Windows")) {
            cmdBuffer = new StringBuffer();
            cmdBuffer.append("\"");
            cmdBuffer.append(productDirectory);
            cmdBuffer.append("bin\\");
            cmdBuffer.append(DB2_WIN_CMD);
            cmdBuffer.append("\"");
            cmdBuffer.append(DB2_WIN_CMD_OPT);
            cmdBuffer.append("\"");
            cmdBuffer.append(DB2_SET_INSTANCE_CMD);
            cmdBuffer.append(instanceName);
            cmdBuffer.append(DB2_CMD_SEPARATOR);
            cmdBuffer.append(DB2_CMD_PREFIX);
            cmdBuffer.append(DB2_CONNECT_DB_CMD);
            cmdBuffer.append(databaseName);

            // Because the steps are joined with &&, the list command runs only if the connect
            // succeeded, and the reset runs only if the list succeeded.
            cmdBuffer.append(DB2_CMD_SEPARATOR);
            cmdBuffer.append(DB2_CMD_PREFIX);
            // list containers by tablespace ID
            cmdBuffer.append(DB2_CONTAINER_CMD);
            cmdBuffer.append(tablespaceID);
            cmdBuffer.append(DB2_CMD_SEPARATOR);
            cmdBuffer.append(RESET_CONNECTION);
            cmdBuffer.append("\"");

            // execute db2 command to get tablespace containers
            cmdOutput = cmdExecutor.executeCmd(cmdBuffer.toString(), instanceName, databaseName,
                    tablespaceName, null);
        } else {

            cmdBuffer = new StringBuffer();

            cmdBuffer.append("LANG=C ");
            cmdBuffer.append(DB2_SWITCH_INSTANCE_CMD);
            cmdBuffer.append(instanceName);
            cmdBuffer.append(BIN_DIR);
            cmdBuffer.append(DB2_CMD_PREFIX);
            cmdBuffer.append(DB2_CONNECT_DB_CMD);

            cmdBuffer.append(databaseName);

            cmdBuffer.append(DB2_CMD_SEPARATOR);
            cmdBuffer.append(DB2_CMD_PREFIX);
            cmdBuffer.append(DB2_CONTAINER_CMD);
            cmdBuffer.append(tablespaceID);
            cmdBuffer.append(DB2_CMD_SEPARATOR);
            cmdBuffer.append(RESET_CONNECTION);
            cmdBuffer.append(DB2_CMD_SEPARATOR);
            // add dummy cmd to not lose the exit code
            cmdBuffer.append(DUMMY_CMD);
            cmdBuffer.append("\"");
            // The whole string is passed as a single -c argument, so the inner quote opened by
            // BIN_DIR and closed just above reaches the shell intact.
            String[] cmdArray = {DB2_UX_CMD, "-c", cmdBuffer.toString()};

            // execute db2 command to get tablespace containers
            cmdOutput = cmdExecutor.executeCmd(cmdArray, instanceName, databaseName, tablespaceName,
                    null);

        }
        containers = new Hashtable();
        if (cmdOutput == null) {
            return containers;
        }
        int cmdOutputSize = cmdOutput.size();
        String containerID = null;
        String containerName = null;
        // For database "sample" the key is "= SAMPLE", which matches the connection output line
        // ending in the upper-cased database name.
        String compareKey = new StringBuffer().append("= ").append(databaseName.toUpperCase())
                .toString();

        // skip output up to the connection line naming the database
        int connectLine = 0;
        // If no line matches, connectLine ends at the output size and no containers are parsed.
        for (connectLine = 0; connectLine < cmdOutputSize; connectLine++) {
            if (((String) cmdOutput.get(connectLine)).indexOf(compareKey) != -1) {
                break;
            }
        }
        // each container is described in three lines
        for (int i = connectLine + 2; i < cmdOutputSize - 2;) {
            containerID = getParamValue((String) cmdOutput.get(i));
            containerName = getParamValue((String) cmdOutput.get(i + 1));
            i += 3;
            // Containers are keyed by the value from the ID line, so a repeated ID replaces the
            // earlier entry.
            containers.put(containerID, new DB2Container(instanceName, databaseName, tablespaceID,
                    tablespaceName, containerID, containerName));
        }
        return containers;
    }

    /**
     * Returns DB container named <i>contName </i>.
     * 
     * @param <code>String</code> name of the container.
     * 
     * @return DB2Container a DB2Container object.
     */

    public DB2Container getContainer(String contName) throws LocalizedException,
            InterruptedException, IOException {
        // The lookup uses the same keys as getContainers, so contName must equal the text after
        // '=' on a container's ID line.
        if (containers == null) {
            getContainers();
        }
        return (DB2Container) containers.get(contName);
    }

    /**
     * Returns the text after the first '=', trimmed, or null when there is none; "Container ID =
     * 0" gives "0".
     */
    private String getParamValue(String aline) {
        if (aline.indexOf("=") == -1) {
            return null;
        }
        return (aline.substring(aline.indexOf("=") + 1, aline.length()).trim());
    }
}
