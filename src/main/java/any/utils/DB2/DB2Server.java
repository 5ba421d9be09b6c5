package any.utils.DB2;

import com.ibm.jac.LocalizedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class DB2Server {

    private static final String DB2_INSTANCES_CMD = "db2ilist";

    private static final String DB2_WIN_CMD = "db2cmd";

    private static final String DB2_WIN_CMD_OPT = " /C /W /I ";

    private static final String DB2_UNIX_CMD = "/bin/sh";

    private static final String DB2_PROD_DIR_WIN_CMD = " db2set -g DB2PATH";

    private static String systemOS;

    private String productDirectory = null;

    private Hashtable db2Instances = null;

    static {
        getSystemOS();
    }

    static public String getSystemOS() {
        if (systemOS == null) {
            systemOS = System.getProperty("os.name");
        }
        return systemOS;
    }

    /**
     * Returns the DB2 product installation directory. Throws an exception if the directory
     * cannot be found.
     */
    public String getProductDirectory() throws InterruptedException, IOException,
            LocalizedException {
        ArrayList cmdOutput = null;
        if (productDirectory == null) {
            if (systemOS.startsWith("Windows")) {
                StringBuffer cmdBuffer = null;
                DB2CmdExecutor cmdExecutor = null;
                cmdExecutor = new DB2CmdExecutor();
                // Lists the environment variables to check whether DB2INSTANCE is set; without it
                // the Windows lookup is skipped and the exception below is thrown.
                cmdOutput = cmdExecutor.executeCmd("cmd /c set", null, null, null, null);
                int cmdOutputSize = cmdOutput.size();
                String aLine = null;
                boolean isDB2ENV = false;
                for (int i = 0; i < cmdOutputSize; i++) {
                    aLine = (String) cmdOutput.get(i);
                    if (aLine.startsWith("DB2INSTANCE=")) {
                        isDB2ENV = true;
                        break;
                    }
                }

                if (isDB2ENV) {
                    cmdBuffer = new StringBuffer(DB2_WIN_CMD);
                    cmdBuffer.append(DB2_WIN_CMD_OPT);
                    cmdBuffer.append(DB2_PROD_DIR_WIN_CMD);
                    // execute db2 command to get the product path
                    cmdOutput = cmdExecutor.executeCmd(cmdBuffer.toString(), null, null, null, null);
                    // A null result returns null right away and skips the existence check below.
                    if (cmdOutput == null) {
                        return null;
                    }
                    if (cmdOutput.size() > 0) {
                        productDirectory = (String) cmdOutput.get(0) + "\\";
                    }

                }
            } else if (systemOS.equalsIgnoreCase("Linux") || systemOS.equalsIgnoreCase("HP-UX")
                    || systemOS.equalsIgnoreCase("SUNOS")) {
                // On these systems a fixed default path is used instead of querying DB2.
                productDirectory = "/opt/IBM/db2/V8.1";
            } else if (systemOS.equalsIgnoreCase("AIX")) {
                productDirectory = "/usr/opt/db2_08_01";
            }

            // The path must exist on disk, otherwise SystemException is thrown and nothing is
            // cached.
            if ((productDirectory == null) || !(new File(productDirectory).exists())) {

                throw new SystemException("HCVHC0203E", "com.ibm.jac.msg.CollectorMessages",
                        "The default DB2 product installation directory could not be found.");
            }
        }

        return productDirectory;

    }

    /**
     * Returns a Hashtable containing DB2 Instances available in the system.
     * 
     * @return a Hashtable with all DB2 Instances available to system. Key of hashtable is
     *         Instances' name. Value of hash is a DB2Instance object.
     */

    public Hashtable getAllInstances() throws LocalizedException, InterruptedException, IOException {

        ArrayList cmdOutput = null;
        StringBuffer cmdBuffer = null;
        DB2CmdExecutor cmdExecutor = null;
        if (db2Instances == null) {
            cmdExecutor = new DB2CmdExecutor();
            if (systemOS.startsWith("Windows")) {
                // build cmd string
                cmdBuffer = new StringBuffer();
                cmdBuffer.append("\"");
                cmdBuffer.append(getProductDirectory());
                cmdBuffer.append("bin\\");
                cmdBuffer.append(DB2_WIN_CMD);
                cmdBuffer.append("\"");
                cmdBuffer.append(" ");
                cmdBuffer.append(DB2_WIN_CMD_OPT);
                cmdBuffer.append(DB2_INSTANCES_CMD);
                cmdOutput = cmdExecutor
                        .executeCmd(cmdBuffer.toString(), null, null, null, null);
            } else {
                cmdBuffer = new StringBuffer();
                cmdBuffer.append("LANG=C ");
                // The path is quoted so that an install directory containing spaces still works
                // inside sh -c.
                cmdBuffer.append(" \"").append(getProductDirectory()).append("/bin/").append(
                        DB2_INSTANCES_CMD).append("\"");
                String[] cmdArray = {DB2_UNIX_CMD, "-c", cmdBuffer.toString()};
                // execute db2 command to get instance names
                cmdOutput = cmdExecutor.executeCmd(cmdArray, null, null, null, null);
            }
            // cached only once the command has run, so a failed lookup is tried again
            db2Instances = new Hashtable();
            if (cmdOutput == null) {
                return db2Instances;
            }
            // create DB2Instance object based on the instance name
            int cmdOutputSize = cmdOutput.size();
            if (cmdOutputSize > 0) {
                String aLine = null;
                for (int i = 0; i < cmdOutputSize; i++) {
                    aLine = (String) cmdOutput.get(i);
                    // Each non-null output line is used as an instance name as it stands, with no
                    // trimming.
                    if (aLine != null) {
                        db2Instances.put(aLine, new DB2Instance(aLine, systemOS, productDirectory));
                    }
                }
            }
        }
        return db2Instances;
    }

    /**
     * Returns a DB2Instance object for the DB2 Instance whose name is <code>db2InstName</code>
     * 
     * @param <code>db2InstName</code> is the name of the DB2 Instance.
     * @return DB2Instance object. Null if instance does not exist in machine.
     * 
     */

    public DB2Instance getInstance(String db2InstName) throws LocalizedException,
            InterruptedException, IOException {
        if (db2Instances == null) {
            getAllInstances();
        }
        // Returns null for an unknown name; instance names are matched with case.
        return (DB2Instance) db2Instances.get(db2InstName);
    }
}
