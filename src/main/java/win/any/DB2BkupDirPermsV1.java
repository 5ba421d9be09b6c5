package win.any;

import any.utils.DB2.DB2Database;
import any.utils.DB2.DB2Exception;
import any.utils.DB2.DB2Instance;
import any.utils.DB2.DB2Server;

import com.ibm.jac.Collector;
import com.ibm.jac.CollectorV2;
import com.ibm.jac.LocalizedException;
import com.ibm.jac.Message;
import com.ibm.jac.client.CollectorClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class DB2BkupDirPermsV1 extends CollectorV2
{
    // Collector version
    private static final int RELEASE = 1;
    // Array of table names
    private static final String[] TABLENAME =   {"WIN_DB2_BKUP_DIR_USR_PERMS_V1",
                                                "WIN_DB2_BKUP_DIR_GRP_PERMS_V1" };
    // Collector description
    private static final String DESCRIPTION = "Description: Returns all DB2 backup directories, for each DB2 instance on the client, with permission values that do not belong to either the DB2 instance owner or the SYSADM, SYSMAINT, or SYSCTRL group.\n" +
                                              "Commands: FilePerms.exe, groups.exe\n" +
                                              "Default Parameters:\n" +
                                              "  Parameter Name:\n" +
                                              "    USER_NAME    Default Value: Instance owner\n" +
                                              "    GROUP_NAME   Default Value: System group mapped with DB2 SYSADM, SYSMAINT, or SYSCTRL group.";
    // String array containing parameter names
    private static final String[] PARAMETERS =  {"USER_NAME",
                                                 "GROUP_NAME" };
    // Array of compatible OS
    private static final String[] COMPATIBLE_OS = {"Windows" };
    // Array of table definitions
    private static final CollectorTable.Column[][] TABLE_DEFINITION =
    {
        // WIN_DB2_BKUP_DIR_USR_PERMS_V1
        {
            new CollectorTable.Column("INSTANCE_NAME", Types.VARCHAR, 20),
            new CollectorTable.Column("DATABASE_NAME", Types.VARCHAR, 20),
            new CollectorTable.Column("TABLESPACE_NAME", Types.VARCHAR, 20),
            new CollectorTable.Column("INSTANCE_OWNER", Types.VARCHAR, 32),
            new CollectorTable.Column("DIRECTORY", Types.VARCHAR, 256),
            new CollectorTable.Column("DOMAIN_NAME", Types.VARCHAR, 64),
            new CollectorTable.Column("USER_NAME", Types.VARCHAR, 32),
            new CollectorTable.Column("FILE_READ_DATA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_WRITE_DATA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_APPEND_DATA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_READ_EA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_WRITE_EA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_EXECUTE", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_DELETE_CHILD", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_READ_ATTRIBUTE", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_WRITE_ATTRIBUTE", Types.SMALLINT, 0),
            new CollectorTable.Column("DELETE", Types.SMALLINT, 0),
            new CollectorTable.Column("READ_CONTROL", Types.SMALLINT, 0),
            new CollectorTable.Column("WRITE_DAC", Types.SMALLINT, 0),
            new CollectorTable.Column("WRITE_OWNER", Types.SMALLINT, 0),
            new CollectorTable.Column("SYNCHRONIZE", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_EXISTS", Types.SMALLINT, 0)
        },
        // WIN_DB2_BKUP_DIR_GRP_PERMS_V1
        {
            new CollectorTable.Column("INSTANCE_NAME", Types.VARCHAR, 20),
            new CollectorTable.Column("DATABASE_NAME", Types.VARCHAR, 20),
            new CollectorTable.Column("TABLESPACE_NAME", Types.VARCHAR, 20),
            new CollectorTable.Column("INSTANCE_OWNER", Types.VARCHAR, 32),
            new CollectorTable.Column("DIRECTORY", Types.VARCHAR, 256),
            new CollectorTable.Column("DOMAIN_NAME", Types.VARCHAR, 64),
            new CollectorTable.Column("GROUP_NAME", Types.VARCHAR, 256),
            new CollectorTable.Column("FILE_READ_DATA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_WRITE_DATA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_APPEND_DATA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_READ_EA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_WRITE_EA", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_EXECUTE", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_DELETE_CHILD", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_READ_ATTRIBUTE", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_WRITE_ATTRIBUTE", Types.SMALLINT, 0),
            new CollectorTable.Column("DELETE", Types.SMALLINT, 0),
            new CollectorTable.Column("READ_CONTROL", Types.SMALLINT, 0),
            new CollectorTable.Column("WRITE_DAC", Types.SMALLINT, 0),
            new CollectorTable.Column("WRITE_OWNER", Types.SMALLINT, 0),
            new CollectorTable.Column("SYNCHRONIZE", Types.SMALLINT, 0),
            new CollectorTable.Column("FILE_EXISTS", Types.SMALLINT, 0)
        }
    };
    // Collector name
    private final String COLLECTOR_NAME = this.getClass().getName();
    // Common message catalog
    private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";
    // This is the name of the executeV2 method
    private static final String EXECUTE_METHOD_NAME = "executeV2()";
    // Boolean values
    private static final short FALSE = 0;
    private static final short TRUE = 1;
    // The per-collector commands are located in the following directory
    // structure:
    // scripts\<collector_name>\command.exe
    private static final String GROUPS_EXECUTABLE = "groups.exe";
    private static final String FILE_PERMS_EXECUTABLE = "FilePerms.exe";
    private static final String FILE_IND = "FILE:";
    private static final String USER_COUNT_IND = "USER_COUNT:";
    private static final String USER_IND = "USER:";
    private static final String TYPE_IND = "TYPE:";
    private static final String PERMISSION_IND = "PERMISSION:";
    private static final String ERROR_IND = "ERROR:";
    private static final int RET_MODE = 1;
        private static final int WARN_MEMERR = 2;
        private static final int WARN_NODACL = 3;
        private static final int WARN_INVALIDSID = 4;
        private static final int WARN_INVALIDACE = 5;
        private static final int WARN_NOUSERS = 7;
    private static final int TRUSTEE_NOT_FOUND = 133214;
    private static final int API_EFFRIGHTS = 11;
        private static final String EFFRIGHTS = "GetEffectiveRightsFromAcl";
    private static final int API_ACL = 12;
        private static final String ACL = "GetAclInformation";
    private static final int API_ACE = 13;
        private static final String ACE = "GetAce";
    private static final int API_ACLOOKUP = 14;
        private static final String ACLOOKUP = "LookupAccount";
    private static final int API_SIDLOOKUP = 15;
        private static final String SIDLOOKUP = "LookupAccountSid";
    private static final int API_FILESEC = 16;
        private static final String FILESEC = "GetFileSecurity";
    private static final int API_SECDESDACL = 17;
        private static final String SECDESDACL = "GetSecurityDescriptorDacl";
    private static final int GET_FILENAME = 0;
    private static final int GET_USERCOUNT = 1;
    private static final int GET_USERNAME = 2;
    private static final int GET_TYPE = 3;
    private static final int GET_PERMISSIONS = 4;
    private static final int GET_ERROR = 5;
    private static final String USER = "1";
    private static final String GROUP = "2";
    private static final String ALIAS = "4";
    private static final String WELL_KNOWN_GROUP = "5";
    // System groups
    private static final String SYSADM_GROUP = "SYSADM_GROUP";
    private static final String SYSCTRL_GROUP = "SYSCTRL_GROUP";
    private static final String SYSMAINT_GROUP = "SYSMAINT_GROUP";
    private static final String ADMIN_GROUP = "Administrators";
    private static final String NO_PERMISSION = "00000000000000";
    private static final String ALL_PERMISSIONS = "11111111111111";
    /**
     * Upper bound on the FilePerms.exe argument text per run, kept below the Windows command-line
     * length limit of 32767 characters.
     */
    private static final int MAX_ARG_LEN = 32700;

    // Returns the array of compatible operating systems
    public String[] getCompatibleOS()
    {
        return COMPATIBLE_OS;
    }

    // Returns the collector version
    public int getReleaseNumber()
    {
        return RELEASE;
    }

    // Returns the collector description
    public String getDescription()
    {
        return DESCRIPTION;
    }

    // Returns a vector of parameters
    public Vector getParameters()
    {
        Vector parameters = new Vector();
        parameters.addAll(Arrays.asList(PARAMETERS));
        return parameters;
    }

    // Returns an array of CollectorTable objects. This method dynamically creates
    // an array of CollectorTable objects based on the defined table definition
    // and names.
    public CollectorTable[] getTables()
    {
        // Table i is built from TABLE_DEFINITION[i], so the two arrays must keep the same order
        // and length.
        CollectorTable[] tables = new CollectorTable[TABLENAME.length];
        for(int i = 0; i < TABLENAME.length; i++)
        {
            tables[i] = new CollectorTable(TABLENAME[i]);
            for(int j = 0; j < TABLE_DEFINITION[i].length; j++)
            {
                tables[i].addColumn(TABLE_DEFINITION[i][j]);
            }
        }
        return tables;
    }

    // The main body of the collector, containing all data collection behavior.
    public Message[] executeV2()
    {
        try
        {
            entry(this, EXECUTE_METHOD_NAME);
            Message[] messages = new Message[TABLENAME.length];
            Vector columns[] = new Vector[TABLENAME.length];
            // Create properly formatted arrays of CollectorTable objects, using
            // the table names that are defined at the top of this source file.
            CollectorTable[] tables = this.getTables();
            // Create the properly formatted arrays of Message objects.
            for(int m = 0; m < TABLENAME.length; m++)
            {
                messages[m] = new Message(TABLENAME[m]);
                columns[m] = tables[m].getColumns();
                String[] columnNames = new String[columns[m].size()];
                for(int n = 0; n < columns[m].size(); n++)
                {
                    columnNames[n] = ((CollectorTable.Column)columns[m].elementAt(n)).getName();
                }
                // Add the array of column names to the first position of the
                // data vector
                messages[m].getDataVector().addElement(columnNames);
            }

            ClassLoader classLoader = this.getClass().getClassLoader();
            // We determine whether we are executing in server or client mode by
            // checking to see if the execution environment is the defined
            // CollectorClassLoader. Server mode is the only mode that uses this
            // class loader; client mode does not.
            String collectorClassName = (classLoader instanceof CollectorClassLoader ? ((CollectorClassLoader)classLoader).getCollectorClassName() : this.getClass().getName());
            // Constructs the relative path for the required commands
            String nameOfGroupsExecutable = ".\\scripts\\" + collectorClassName + "\\" + GROUPS_EXECUTABLE;
            String nameOfFilePermsExecutable = ".\\scripts\\" + collectorClassName + "\\" + FILE_PERMS_EXECUTABLE;
            if (!(new File(nameOfGroupsExecutable)).exists())
            {
               exit(this, EXECUTE_METHOD_NAME);
               return new Message[] { errorMessage("HCVHC0005E", COMMON_MESSAGE_CATALOG, "The {0} command was not found.", new Object[] { nameOfGroupsExecutable}) };
            }
            if (!(new File(nameOfFilePermsExecutable)).exists())
            {
               exit(this, EXECUTE_METHOD_NAME);
               return new Message[] { errorMessage("HCVHC0005E", COMMON_MESSAGE_CATALOG, "The {0} command was not found.", new Object[] { nameOfFilePermsExecutable}) };
            }
            // Store the users found on the system and their group
            // membership into a HashMap
            HashMap groupUsers = getGroupUsers();
            Vector userNames = this.getParameterValues(PARAMETERS[0]);
            Vector groupNames = this.getParameterValues(PARAMETERS[1]);
            // Blank parameter entries are dropped so an empty USER_NAME or GROUP_NAME value falls
            // back to the defaults below instead of being passed as an empty account name.
            this.removeNulls(userNames);
            this.removeNulls(groupNames);
            // Get the list of instances found for the server. The keys are the
            // names of the instances and the values are the instance
            // objects.
            Hashtable instances = new DB2Server().getAllInstances();
            if(instances == null || instances.isEmpty())
            {
                logMessage("HCVHC0200W", COMMON_MESSAGE_CATALOG, "No DB2 instance is configured on the client system.");
                // Returns the messages holding only the header rows, so an empty result still
                // carries column names for both tables.
                exit(this, EXECUTE_METHOD_NAME);
                return messages;
            }
            // Used to keep track of the number of records that do not
            // comply with the security configuration
            int numberOfViolations = 0;
            // Iterate through the list of instances
            Enumeration allInstances = instances.elements();
            while(allInstances.hasMoreElements())
            {
                DB2Instance instance = (DB2Instance) allInstances.nextElement();
                // Get the name of the instance.
                String instName = instance.getInstName();
                // Used to store the users for which permissions will be retrieved.
                // The user names can be passed in as a parameter or are the
                // instance owner, plus the members of the groups.
                // The groups list consists of the system groups, unless
                // groups are passed in as a parameter.
                ArrayList users = new ArrayList();
                ArrayList groups = new ArrayList();
                // The following is used to create a list of unique
                // directories to perform a check with FilePerms.exe.
                // The keys are the directory names and the values are
                // HashMaps whose keys are the names of the databases
                // and whose values are sets of tablespaces.
                HashMap uniqueDirs = new HashMap();
                // A StringBuffer is used to store a list of directories
                // that will be passed into FilePerms.exe
                StringBuffer directories = new StringBuffer();
                Hashtable systemGroups = null;
                Hashtable databases = null;
                String instOwner = null;
                try
                {
                    // Get the system groups
                    systemGroups = instance.getSystemGroups();
                    // Get local databases
                    databases = instance.getDatabasesByLocation(DB2Instance.LOCAL_DB);
                    // Get instance owner
                    instOwner = instance.getInstanceOwner();
                }
                catch(DB2Exception db2Except)
                {
                    stackTrace(db2Except, this, EXECUTE_METHOD_NAME);
                    logMessage("HCVHC0204W", COMMON_MESSAGE_CATALOG,
                               "An error occurred while executing the db2 command on the {0} instance. SQLCODE: {1},  SQLSTATE: {2}.",
                               new Object[] { instName, db2Except.getSQLCode(), db2Except.getSQLState() });
                    // An instance whose system groups, databases or owner cannot be read is
                    // skipped; the other instances are still checked.
                    continue;
                }
                // If the user did not specify a list of users, use the
                // instance owner as the default value.
                if(userNames.size() == 0)
                {
                    // The instance owner is the only default user; members of the selected groups
                    // are appended after it, so users may hold duplicates.
                    users.add(instOwner);
                }
                else
                {
                    users.addAll(userNames);
                }
                // If the user did not specify a list of groups, use the
                // list of system groups, falling back to the local
                // administrators group when SYSADM_GROUP is not set.
                if(groupNames.size() != 0)
                {
                    // If the user specified a list of groups, use them.
                    for(int k=0; k<groupNames.size(); k++)
                    {
                        String grp = (String)groupNames.elementAt(k);
                        groups.add(grp);
                        addUsers(groupUsers, grp, users);
                    }
                }
                else
                {
                    // If the user did not specify a list of groups, it
                    // will be assumed that they want to use the
                    // groups returned by getSystemGroups.
                    String sysAdminGroup = (String)systemGroups.get(SYSADM_GROUP);
                    if(sysAdminGroup == null || sysAdminGroup.length() == 0)
                    {
                        groups.add(ADMIN_GROUP);
                        addUsers(groupUsers, ADMIN_GROUP, users);
                    }
                    else
                    {
                        // Store the group name to use later when the ResultSet is
                        // created
                        groups.add(sysAdminGroup);
                        addUsers(groupUsers, sysAdminGroup, users);
                    }
                    String sysCtrlGroup = (String)systemGroups.get(SYSCTRL_GROUP);
                    if(sysCtrlGroup != null && sysCtrlGroup.length() != 0)
                    {
                        // Store the group name to use later when the ResultSet is
                        // created
                        groups.add(sysCtrlGroup);
                        addUsers(groupUsers, sysCtrlGroup, users);
                    }
                    String sysMaintGroup = (String)systemGroups.get(SYSMAINT_GROUP);
                    if(sysMaintGroup != null && sysMaintGroup.length() != 0)
                    {
                        // Store the group name to use later when the ResultSet is
                        // created
                        groups.add(sysMaintGroup);
                        addUsers(groupUsers, sysMaintGroup, users);
                    }
                }
                // Check the set of directories for each database for
                // compliance with the configured security settings
                if(databases == null || databases.isEmpty())
                {
                    logMessage("HCVHC0201W", COMMON_MESSAGE_CATALOG,
                               "No local database is configured for DB2 instance {0}.",
                               new Object[] { instName });
                }
                else
                {
                    // Perform a check on the set of directories for all databases
                    Enumeration allDatabases = databases.elements();
                    while(allDatabases.hasMoreElements())
                    {
                        DB2Database db = (DB2Database)allDatabases.nextElement();
                        String dbName = db.getDbName();
                        Hashtable backupDirs = null;
                        try
                        {
                            // Get a list of all database backup directories.
                            // The keys are the directory names and the values are
                            // the sets of tablespace names.
                            backupDirs = db.getBackupDirectories();
                        }
                        catch(DB2Exception db2Except)
                        {
                            stackTrace(db2Except, this, EXECUTE_METHOD_NAME);
                            logMessage("HCVHC0205W", COMMON_MESSAGE_CATALOG,
                                       "An error occurred while executing db2 command on the {0} database. The database belongs to {1} instance. SQLCODE: {2},  SQLSTATE: {3}.",
                                       new Object[] { dbName, instName, db2Except.getSQLCode(), db2Except.getSQLState() });
                            continue;
                        }
                        if(backupDirs == null || backupDirs.isEmpty())
                        {
                            continue;
                        }
                        Enumeration dirs = backupDirs.keys();
                        while(dirs.hasMoreElements())
                        {
                            // The unique key is the directory name
                            String dir = (String)dirs.nextElement();
                            // If the directory does not exist, don't
                            // add it to the data structure being passed to
                            // FilePerms.exe (the table will have a value of 0 for
                            // FILE_EXISTS column).
                            if(!(new File(dir)).getCanonicalFile().exists())
                            {
                                // Create a row for table 1
                                Object[] dataValues = new Object[columns[0].size()];
                                // Set the instance name
                                dataValues[0] = instName;
                                // Set the database name
                                dataValues[1] = dbName;
                                // Set the directory name
                                dataValues[4] = dir;
                                // Set the file_exists value
                                dataValues[21] = new Short(FALSE);
                                // Add the row to the vector
                                messages[0].getDataVector().addElement(dataValues);
                                // Create a second Object[] for the second message
                                dataValues = new Object[columns[1].size()];
                                // Set the instance name
                                dataValues[0] = instName;
                                // Set the database name
                                dataValues[1] = dbName;
                                // Set the directory name
                                dataValues[4] = dir;
                                // Set the file_exists value
                                dataValues[21] = new Short(FALSE);
                                // Add the row to the second vector
                                messages[1].getDataVector().addElement(dataValues);
                                // Log warning message that directory does not exist
                                logMessage("HCVHC0207W", COMMON_MESSAGE_CATALOG,
                                           "Specified backup directory {0} does not exist for database {1} within instance {2}.",
                                           new Object[] { dir, dbName, instName});
                            }
                            else
                            {
                                // Store the tablespace names in a Set
                                Set tablespaces = (Set)backupDirs.get(dir);
                                // Remove the trailing backslash, if necessary
                                if(dir.endsWith("\\"))
                                {
                                    dir = dir.substring(0, dir.length() - 1);
                                }
                                // If the directory already exists in uniqueDirs
                                if(uniqueDirs.containsKey(dir))
                                {
                                    HashMap dbTablespaces = (HashMap)uniqueDirs.get(dir);
                                    // Store the set of tablespaces for the
                                    // database into the HashMap
                                    dbTablespaces.put(dbName, tablespaces);
                                    uniqueDirs.put(dir, dbTablespaces);
                                }
                                else
                                {
                                    HashMap dbTablespaces = new HashMap();
                                    dbTablespaces.put(dbName, tablespaces);
                                    uniqueDirs.put(dir, dbTablespaces);
                                    // Store the unique directory name
                                    directories.append(" \"").append(dir).append("\"");
                                }
                            }
                        }
                    }
                }
                // If the list of unique directories is empty, there is no point
                // in attempting the FilePerms.exe check
                if(directories.length() != 0)
                {
                    // Use a StringBuffer to create the command, and then turn it into a String
                    StringBuffer nameArgs = new StringBuffer(" -t -d -u \"");
                    for(int l = 0; l < groups.size(); l++)
                    {
                        if(l != 0)
                        {
                            nameArgs.append(", ");
                        }
                        nameArgs.append(groups.get(l));
                    }
                    for(int l = 0; l < users.size(); l++)
                    {
                        nameArgs.append(", ").append(users.get(l));
                    }
                    nameArgs.append("\"");
                    String cmd = nameArgs.toString() + directories.toString();
                    // If the combined user name/group list and directory list
                    // exceeds the max_arg_len, break up the directory list and
                    // run FilePerms.exe the appropriate number of times
                    while(cmd.length() > MAX_ARG_LEN)
                    {
                        // The split point is the last quote-space-quote boundary inside the first
                        // MAX_ARG_LEN characters, so a directory path is never cut in half;
                        // lastIndx + 1 keeps the closing quote of the last whole directory in this
                        // chunk and starts the remainder with a space before the next opening
                        // quote. If a single quoted directory plus the name arguments exceeded
                        // MAX_ARG_LEN, lastIndexOf would find no boundary at or after the name
                        // arguments and the loop would not shrink the command.
                        int lastIndx = cmd.substring(0, MAX_ARG_LEN).lastIndexOf("\" \"");
                        // Each chunk becomes the executable path, the name arguments and a run of
                        // whole quoted directories.
                        String partCmd = nameOfFilePermsExecutable + cmd.substring(0, lastIndx + 1);
                        // Every chunk is prefixed with the same user and group arguments, so each
                        // FilePerms.exe run checks the same accounts against a different slice of
                        // directories.
                        cmd = nameArgs.toString() + cmd.substring(lastIndx + 1);
                        // Execute FilePerms.exe with the specified command
                        numberOfViolations += executeFilePermsCmd(partCmd, instName, instOwner, uniqueDirs, users, groups, messages, columns);
                    }
                    // For the rest of the parts of the list of directories that don't
                    // exceed the max_arg_len, execute FilePerms.exe
                    numberOfViolations += executeFilePermsCmd(nameOfFilePermsExecutable + cmd, instName, instOwner, uniqueDirs, users, groups, messages, columns);
                }
            }
            // Log when no record violating the security check was found
            if(numberOfViolations == 0)
            {
                logMessage("HCVHC0202W", COMMON_MESSAGE_CATALOG,
                           "No record was found that violates the security check for the collector {0}.",
                           new Object[] { COLLECTOR_NAME} );
            }
            exit(this, EXECUTE_METHOD_NAME);
            return messages;
        }
        // Handle a LocalizedException by logging the exception and returning
        // an appropriate error message.
        catch(LocalizedException le)
        {
            exit(this, EXECUTE_METHOD_NAME);
            stackTrace(le, this, EXECUTE_METHOD_NAME);
            return new Message[] { errorMessage(le) };
        }
        // Handle all other exceptions by logging the exception and returning an
        // appropriate message and error ID to the user.
        catch(Exception e)
        {
            exit(this, EXECUTE_METHOD_NAME);
            stackTrace(e, this, EXECUTE_METHOD_NAME);
            return new Message[] { errorMessage("HCVHC0000E", COMMON_MESSAGE_CATALOG, "The {0} collector encountered an exception in the {1} method. The following exception was not handled: {2}.", new Object[] { COLLECTOR_NAME, EXECUTE_METHOD_NAME, e.getClass().getName() }) };
        }
    }

    // This method executes the FilePerms.exe command and processes its output
    // to obtain the data for the ResultSet object.
    private int executeFilePermsCmd(String cmd, String instance, String owner, HashMap tblspaces, ArrayList usrs, ArrayList grps, Message[] messages, Vector columns[]) throws InterruptedException, LocalizedException
    {
        entry(this, "executeFilePermsCmd()");
        // Used to close system resources
        Process proc = null;
        BufferedReader stdOut = null;
        InputStreamReader tempIn = null;
        // Used to keep track of the number of records that don't comply with the
        // security settings
        int numberOfViolations = 0;
        // Used to return feedback to user for listing the name of the problem
        // file if one occurs
        String filename = null;
        // Used to reset the values for the arrays for each new file
        boolean errorFlag = false;
        boolean doneFlag = false;
        int userIndex = 0;
        int typeIndex = 0;
        // Used to store each user name with its permissions, and each user
        // name with its account type
        String[][] userNames = null;
        String[][] userTypes = null;
        int numUsers = 0;
        int mode = 0;
        // Start as if a permission line was just read, so a file name is
        // expected first
        int lastMode = GET_PERMISSIONS;
        try
        {
            try
            {
                // The command is one string split on whitespace by Runtime.exec; quoted paths keep
                // their spaces only because the Windows process launcher parses the quotes again.
                proc = Runtime.getRuntime().exec(cmd);
                tempIn = new InputStreamReader(proc.getInputStream(), "UNICODE");
                stdOut = new BufferedReader(tempIn);
            }
            catch (IOException ioe)
            {
                stackTrace(ioe, this, "executeFilePermsCmd()");
                throw new LocalizedException("HCVHC0012E", COMMON_MESSAGE_CATALOG, "An error occurred attempting to run the following executable file: {0}.", new Object[] {FILE_PERMS_EXECUTABLE});
            }
            try
            {
                // Read one character to clear out the buffer
                stdOut.read();
                String line;
                // Loop through all output lines and use state machine
                // logic.
                while((line = stdOut.readLine()) != null)
                {
                    line = line.trim();
                    // If current line is a blank line, move onto the next one
                    if(line.equals(""))
                    {
                        continue;
                    }
                    else
                    {
                        // If the current line topic is starting, change the mode accordingly
                        if(line.startsWith(FILE_IND))
                        {
                            mode = GET_FILENAME;
                        }
                        else if(line.startsWith(USER_COUNT_IND))
                        {
                            mode = GET_USERCOUNT;
                        }
                        else if(line.startsWith(USER_IND))
                        {
                            mode = GET_USERNAME;
                        }
                        else if(line.startsWith(TYPE_IND))
                        {
                            mode = GET_TYPE;
                        }
                        else if(line.startsWith(PERMISSION_IND))
                        {
                            mode = GET_PERMISSIONS;
                        }
                        else if(line.startsWith(ERROR_IND))
                        {
                            mode = GET_ERROR;
                        }
                        else
                        {
                            // Unexpected output
                            throw new LocalizedException("HCVHC0059E", COMMON_MESSAGE_CATALOG, "Unexpected output was returned by the {0} executable. The unexpected data was: {1}.", new Object[] { cmd, line });
                        }
                    }
                    switch(mode)
                    {
                        // Line contains the file name to check security for
                        case GET_FILENAME:
                            // File name must be preceded by an error or permission
                            if(lastMode != GET_ERROR && lastMode != GET_PERMISSIONS)
                            {
                                throw new LocalizedException("HCVHC0059E", COMMON_MESSAGE_CATALOG, "Unexpected output was returned by the {0} executable. The unexpected data was: {1}.", new Object[] { cmd, line });
                            }
                            filename = line.substring(FILE_IND.length());
                            errorFlag = false;
                            doneFlag = false;
                            break;
                        // Line contains the number of users on the file
                        // specified by the last record
                        case GET_USERCOUNT:
                            if(lastMode != GET_FILENAME)
                            {
                                throw new LocalizedException("HCVHC0059E", COMMON_MESSAGE_CATALOG, "Unexpected output was returned by the {0} executable. The unexpected data was: {1}.", new Object[] { cmd, line });
                            }
                            // Keep track of how many users are on the specified file
                            numUsers = Integer.parseInt(line.substring(USER_COUNT_IND.length()));
                            // Initialize the matrix to the correct size
                            userNames = new String[numUsers][2];
                            userTypes = new String[numUsers][2];
                            userIndex = 0;
                            typeIndex = 0;
                            break;
                        // Set the domain/user name; the type and the permissions
                        // read in the following lines are stored in the second
                        // array spot of the same slot.
                        case GET_USERNAME:
                            // A user line may follow the count, for the first account, or a
                            // permission line, for each later account.
                            if((lastMode != GET_USERCOUNT && lastMode != GET_PERMISSIONS))
                            {
                                throw new LocalizedException("HCVHC0059E", COMMON_MESSAGE_CATALOG, "Unexpected output was returned by the {0} executable. The unexpected data was: {1}.", new Object[] { cmd, line });
                            }
                            // If the tool reports more USER: lines than USER_COUNT announced, this
                            // index runs past the array and throws ArrayIndexOutOfBoundsException.
                            userNames[userIndex][0] = line.substring(USER_IND.length());
                            userTypes[typeIndex][0] = line.substring(USER_IND.length());
                            break;
                        // Line contains the account type of the last user name:
                        // 1 (user), 2 (group), 4 (alias) or 5 (well-known group)
                        case GET_TYPE:
                            if(lastMode != GET_USERNAME)
                            {
                                throw new LocalizedException("HCVHC0059E", COMMON_MESSAGE_CATALOG, "Unexpected output was returned by the {0} executable. The unexpected data was: {1}.", new Object[] { cmd, line });
                            }
                            userTypes[typeIndex][1] = line.substring(TYPE_IND.length());
                            typeIndex++;
                            break;
                        case GET_PERMISSIONS:
                            if(lastMode != GET_TYPE)
                            {
                                throw new LocalizedException("HCVHC0059E", COMMON_MESSAGE_CATALOG, "Unexpected output was returned by the {0} executable. The unexpected data was: {1}.", new Object[] { cmd, line });
                            }
                            // Add the permissions to the second array spot of the
                            // current user.
                            userNames[userIndex][1] = line.substring(PERMISSION_IND.length());
                            userIndex += 1;
                            // Once userIndex is equal to numUsers, we have hit the end of
                            // the file
                            if(userIndex == numUsers)
                            {
                                doneFlag = true;
                            }
                            break;
                        case GET_ERROR:
                            String errorString = line.substring(ERROR_IND.length()).trim();
                            // Get the value that indicates the error
                            long error;
                            String username = null;
                            // An error line is either a bare numeric code or a code followed by
                            // USER: and the account name the code refers to.
                            int indexOfUser = errorString.indexOf(USER_IND);
                            if(indexOfUser != -1)
                            {
                                error = Long.parseLong(errorString.substring(0, indexOfUser).trim());
                                // Get the name of the user that had the error
                                username = errorString.substring(indexOfUser + USER_IND.length()).trim();
                            }
                            else
                            {
                                error = Long.parseLong(errorString.trim());
                            }
                            // The cast to int is exact for codes up to Integer.MAX_VALUE;
                            // TRUSTEE_NOT_FOUND and the small warning codes fit.
                            switch((int) error)
                            {
                                // Indicates the specified user must be invalid
                                case TRUSTEE_NOT_FOUND:
                                    // Check to see whether the error is for a group or user
                                    if(grps.contains(username))
                                    {
                                        logMessage("HCVHC0063W", COMMON_MESSAGE_CATALOG, "The group {0} does not exist.", new Object[] { username });
                                    }
                                    else
                                    {
                                        logMessage("HCVHC0024W", COMMON_MESSAGE_CATALOG, "The user {0} does not exist.", new Object[] { username });
                                    }
                                    errorFlag = true;
                                    break;
                                // No accounts on the ACL: doneFlag is set with numUsers at 0 so
                                // the row loop below runs zero times and the entry ends without
                                // rows or an error.
                                case WARN_NOUSERS:
                                    // Bypass the comparison operation because no users are defined
                                    numUsers = 0;
                                    doneFlag = true;
                                    break;
                                default:
                                    logErrorForCode(error, filename);
                                    errorFlag = true;
                            }
                            // Reset the arrays; a new file name is expected next.
                            userIndex = 0;
                            typeIndex = 0;
                            userNames = null;
                            userTypes = null;
                            break;
                    }
                    lastMode = mode;
                    // End state machine logic
                    // Skip until the entry for the file is complete, or if an
                    // error occurred for it
                    if(errorFlag || !doneFlag)
                    {
                        continue;
                    }
                    // Once the output has been processed for a single file
                    // entry, add a record for each violating user or group.
                    // Iterate through all users that were read from the
                    // output
                    for(int h=0; h < numUsers; h++)
                    {
                        String domainName = null;
                        String userName = null;
                        // Account names come as DOMAIN\name; without a backslash the domain column
                        // stays null.
                        if(userNames[h][0].indexOf("\\") != -1)
                        {
                            domainName = userNames[h][0].substring(0, userNames[h][0].indexOf("\\"));
                            userName = userNames[h][0].substring(userNames[h][0].indexOf("\\")+1);
                        }
                        else
                        {
                            userName = userNames[h][0];
                        }
                        // The account is a user
                        if(userTypes[h][1].equals(USER))
                        {
                            // Only add records for users that are not
                            // specified by the user or, if the user was
                            // specified, only add records that have an
                            // incorrect permission value
                            if(!usrs.contains(userNames[h][0]) && !userNames[h][1].equals(NO_PERMISSION) ||
                               usrs.contains(userNames[h][0]) && !userNames[h][1].equals(ALL_PERMISSIONS))
                            {
                                // Get the databases and their tablespaces for
                                // the directory.
                                HashMap dbValues = (HashMap)tblspaces.get(filename);
                                // The keys are the database names.
                                Set databases = dbValues.keySet();
                                Iterator allDatabases = databases.iterator();
                                for ( ; allDatabases.hasNext() ; )
                                {
                                    String dbName = (String)allDatabases.next();
                                    // Get the Set of tablespaces
                                    Set values = (Set)dbValues.get(dbName);
                                    Iterator it = values.iterator();
                                    for ( ; it.hasNext() ; )
                                    {
                                        String tblspace = (String)it.next();
                                        // Get instance name, database name,
                                        // and tablespace
                                        Object[] dataValues = new Object[columns[0].size()];
                                        // Set the instance name
                                        dataValues[0] = instance;
                                        // Set the database name
                                        dataValues[1] = dbName;
                                        // Set the tablespace name
                                        dataValues[2] = tblspace;
                                        // Set the instance owner name
                                        dataValues[3] = owner;
                                        // Set the directory name
                                        dataValues[4] = filename;
                                        // Set the domain name
                                        dataValues[5] = domainName;
                                        // Set the user name
                                        dataValues[6] = userName;
                                        // Set all permissions as an array, by
                                        // translating the string permission
                                        // value into boolean entries in an
                                        // array
                                        for(int p=7; p < 21; p++)
                                        {
                                            dataValues[p] = new Short((userNames[h][1].charAt(p-7) == '1' ? TRUE : FALSE));
                                        }
                                        // Fill in file_exists, indicating that
                                        // the directory exists
                                        dataValues[21] = new Short(TRUE);
                                        // We have now created one object for the
                                        // active dir/db/tablespace combination
                                        messages[0].getDataVector().addElement(dataValues);
                                        // Keep track of the number of entries that violate
                                        // the security policy
                                        numberOfViolations++;
                                    }
                                }
                            }
                        }
                        else if(!(userTypes[h][1].equals(GROUP) ||
                                  userTypes[h][1].equals(ALIAS) ||
                                  userTypes[h][1].equals(WELL_KNOWN_GROUP)))
                        {
                            if(!userNames[h][1].equals(NO_PERMISSION))
                            {
                                // Get the databases and their tablespaces for
                                // the directory.
                                HashMap dbValues = (HashMap)tblspaces.get(filename);
                                // The keys are the database names.
                                Set databases = dbValues.keySet();
                                Iterator allDatabases = databases.iterator();
                                for ( ; allDatabases.hasNext() ; )
                                {
                                    String dbName = (String)allDatabases.next();
                                    // Get the Set of tablespaces
                                    Set values = (Set)dbValues.get(dbName);
                                    Iterator it = values.iterator();
                                    for ( ; it.hasNext() ; )
                                    {
                                        String tblspace = (String)it.next();
                                        // Get instance name, database name,
                                        // and tablespace
                                        Object[] dataValues = new Object[columns[1].size()];
                                        // Set the instance name
                                        dataValues[0] = instance;
                                        // Set the database name
                                        dataValues[1] = dbName;
                                        // Set the tablespace name
                                        dataValues[2] = tblspace;
                                        // Set the instance owner name
                                        dataValues[3] = owner;
                                        // Set the directory name
                                        dataValues[4] = filename;
                                        // Set the domain name
                                        dataValues[5] = domainName;
                                        // Set the group name
                                        dataValues[6] = userName;
                                        // Set all permissions as an array, by
                                        // translating the string permission
                                        // value into boolean entries in an
                                        // array
                                        for(int p=7; p < 21; p++)
                                        {
                                            dataValues[p] = new Short((userNames[h][1].charAt(p-7) == '1' ? TRUE : FALSE));
                                        }
                                        // Fill in file_exists, indicating that
                                        // the directory exists
                                        dataValues[21] = new Short(TRUE);
                                        // We have now created one object for the
                                        // active dir/db/tablespace combination
                                        messages[1].getDataVector().addElement(dataValues);
                                        // Keep track of the number of entries that violate
                                        // the security policy
                                        numberOfViolations++;
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Only add records for groups that are not
                            // specified by the user or, if the group was
                            // specified, only add records that have an
                            // incorrect permission value
                            if((!grps.contains(userNames[h][0]) && !userNames[h][1].equals(NO_PERMISSION) ||
                               grps.contains(userNames[h][0]) && !userNames[h][1].equals(ALL_PERMISSIONS)))
                            {
                                // Get the databases and their tablespaces for
                                // the directory.
                                HashMap dbValues = (HashMap)tblspaces.get(filename);
                                // The keys are the database names.
                                Set databases = dbValues.keySet();
                                Iterator allDatabases = databases.iterator();
                                for ( ; allDatabases.hasNext() ; )
                                {
                                    String dbName = (String)allDatabases.next();
                                    // Get the Set of tablespaces
                                    Set values = (Set)dbValues.get(dbName);
                                    Iterator it = values.iterator();
                                    for ( ; it.hasNext() ; )
                                    {
                                        String tblspace = (String)it.next();
                                        // Get instance name, database name,
                                        // and tablespace
                                        Object[] dataValues = new Object[columns[1].size()];
                                        // Set the instance name
                                        dataValues[0] = instance;
                                        // Set the database name
                                        dataValues[1] = dbName;
                                        // Set the tablespace name
                                        dataValues[2] = tblspace;
                                        // Set the instance owner name
                                        dataValues[3] = owner;
                                        // Set the directory name
                                        dataValues[4] = filename;
                                        // Set the domain name
                                        dataValues[5] = domainName;
                                        // Set the group name
                                        dataValues[6] = userName;
                                    // Set all permissions as an array, by
                                        // translating the string permission
                                    // value into boolean entries in an
                                        // array
                                        for(int p=7; p < 21; p++)
                                        {
                                            dataValues[p] = new Short((userNames[h][1].charAt(p-7) == '1' ? TRUE : FALSE));
                                        }
                                        // Fill in file_exists, indicating that
                                        // the directory exists
                                        dataValues[21] = new Short(TRUE);
                                        // We have now created one object for the
                                        // active dir/db/tablespace combination
                                        messages[1].getDataVector().addElement(dataValues);
                                        // Keep track of the number of entries that violate
                                        // the security policy
                                        numberOfViolations++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (IOException ioe)
            {
                stackTrace(ioe, this, "executeFilePermsCmd()");
                throw new LocalizedException("HCVHC0013E", COMMON_MESSAGE_CATALOG, "An error occurred when attempting to read the output from the following executable file: {0}.", new Object[] {FILE_PERMS_EXECUTABLE});
            }
            // Wait for FilePerms.exe to finish before moving onto the next execution of
            // the loop
            int procRet = proc.waitFor();
            // A nonzero return code indicates an error
            if(procRet != 0)
            {
                if(procRet == RET_MODE)
                {
                    throw new LocalizedException("HCVHC0016E", COMMON_MESSAGE_CATALOG, "An error occurred while setting the {0} to binary mode in the following executable file: {1}.", new Object[] {"stdout", FILE_PERMS_EXECUTABLE});
                }
                else
                {
                    // Raise an error because of the nonzero return code
                    throw new LocalizedException("HCVHC0012E", COMMON_MESSAGE_CATALOG, "An error occurred attempting to run the following executable file: {0}.", new Object[] {FILE_PERMS_EXECUTABLE});
                }
            }
        }
        // Close system resources and exit
        finally
        {
                // NOTE:  Close all resources properly
                try
                {
                    if(stdOut != null)
                    {
                        stdOut.close();
                    }
                    if(proc != null)
                    {
                        proc.destroy();
                    }
                }
                catch(Exception e)
                {
                }
                exit(this, "executeFilePermsCmd()");
        }
        return numberOfViolations;
    }

    // This method executes the groups.exe command and processes its output to
    // obtain the list of users for each group.
    private HashMap getGroupUsers() throws InterruptedException, LocalizedException
    {
        entry(this, "getGroupUsers()");
        // Used to read the output from the command
        BufferedReader stdOut = null;
        InputStreamReader tempIn = null;
        BufferedReader stdError = null;
        InputStreamReader tempError = null;
        // Used to store the information of a line from the command output
        String line = null;
        // Used to create a StringBuffer that will be turned into a String
        // for later processing
        StringBuffer errorMsgBuff = null;
        // Used to close system resources
        Process proc = null;
        // Assume that no error message will be found
        String errorString = "";
        String groupName = null;
        // Used to store each of the users for a given group. This is used in the
        // HashMap as a value.
        ArrayList users = new ArrayList();
        // Used to keep track of the group names and the list of users for each
        // group
        HashMap systemGroups = new HashMap();
        // Used to run the groups.exe command
        try
        {
            // Get the classloader.
            ClassLoader classLoader = this.getClass().getClassLoader();
            // We determine whether we are executing in server or client mode by
            // checking to see if the execution environment is the defined
            // CollectorClassLoader. Server mode is the only mode that uses this
            // class loader; client mode does not.
            String collectorClassName = (classLoader instanceof CollectorClassLoader ? ((CollectorClassLoader)classLoader).getCollectorClassName() : this.getClass().getName()) ;
            // Constructs the relative path for the Groups command
            StringBuffer cmd = new StringBuffer("scripts\\").append(collectorClassName).append("\\").append(GROUPS_EXECUTABLE);
            try
            {
                proc = Runtime.getRuntime().exec(cmd.toString());
                tempIn = new InputStreamReader(proc.getInputStream(), "UNICODE");
                stdOut = new BufferedReader(tempIn);
                tempError = new InputStreamReader(proc.getErrorStream(), "UNICODE");
                stdError = new BufferedReader(tempError);
            }
            catch (IOException ioe)
            {
                stackTrace(ioe, this, "getGroupUsers()");
                throw new LocalizedException("HCVHC0012E", COMMON_MESSAGE_CATALOG, "An error occurred attempting to run the following executable file: {0}.", new Object[] {GROUPS_EXECUTABLE});
            }
            // Read one character to clear out the buffer
            stdOut.read();
            // Process all of the output lines
            while((line = stdOut.readLine()) != null)
            {
                // groups.exe prints a "Group" line followed by its "Users" lines; the previous
                // group's list is stored when the next group starts.
                if(line.startsWith("Group"))
                {
                    // Only store a group if the group name has already been set
                    // because the first operation posted to stdout will be the
                    // group name value in the groups.exe output
                    if(groupName != null)
                    {
                        systemGroups.put(groupName, users);
                        // Clear out the ArrayList holding users because the
                        // next time a group is encountered, this pointer will
                        // be used instead
                        users = new ArrayList();
                    }
                    // Get the group name
                    String tempString = line.substring(line.indexOf(":") + 1).trim();
                    StringTokenizer parser = new StringTokenizer(tempString,"~");
                    // The group name is the third token
                    if(parser.countTokens() > 2)
                    {
                        // Skip the first token
                        parser.nextToken();
                        // Skip the second token
                        parser.nextToken();
                        // Get the third token
                        groupName = parser.nextToken().trim();
                    }
                }
                else if(line.startsWith("Users"))
                {
                    // Get the list of users
                    String tempString = line.substring(line.indexOf(":") + 1).trim();
                    StringTokenizer parser = new StringTokenizer(tempString,"~");
                    // Store each user for a group into an ArrayList
                    while(parser.hasMoreTokens())
                    {
                        users.add(parser.nextToken().trim());
                    }
                }
                else if(line.startsWith("Error:"))
                {
                    // Keep track of the actual error message
                    errorString = line.substring(line.indexOf(":") + 1).trim();
                }
            }
            // Store the last group, since there will be no other lines processed
            systemGroups.put(groupName, users);
            // Wait for the process to terminate
            int procRet = proc.waitFor();
            // A nonzero return code indicates an error
            if(procRet != 0)
            {
                // If there is an error message specified, handle the error properly
                if(!errorString.equals(""))
                {
                    throw new LocalizedException("HCVHC0014E", COMMON_MESSAGE_CATALOG, "The {0} executable file returned the following error message: {1}.", new Object[] { GROUPS_EXECUTABLE, errorString});
                }
                else
                {
                    // If no error message was generated by groups.exe,
                    // handle the error message properly by reading from
                    // the error stream
                    errorMsgBuff = new StringBuffer();
                    // Read one character to clear out the buffer
                    stdError.read();
                    String error;
                    // Put all of the lines together into one exception
                    while((error = stdError.readLine()) != null)
                    {
                        errorMsgBuff.append("\n").append(error);
                    }
                    throw new LocalizedException("HCVHC0014E", COMMON_MESSAGE_CATALOG, "The {0} executable file returned the following error message: {1}.", new Object[] { GROUPS_EXECUTABLE, errorMsgBuff.toString()});
                }
            }
            // Each value is the list of member names for that group, in output order; the keys
            // keep the case groups.exe printed.
            return systemGroups;
        }
        catch (IOException ioe)
        {
            stackTrace(ioe, this, "getGroupUsers()");
            throw new LocalizedException("HCVHC0013E", COMMON_MESSAGE_CATALOG, "An error occurred when attempting to read the output from the following executable file: {0}.", new Object[] {GROUPS_EXECUTABLE});
        }
        // Close system resources, if necessary, and exit
        finally
        {
                // NOTE:  Close all resources properly
                try
                {
                    if(stdOut != null)
                    {
                        stdOut.close();
                    }
                    if(stdError != null)
                    {
                        stdError.close();
                    }
                    if(proc != null)
                    {
                        proc.destroy();
                    }
                }
                catch(Exception e)
                {
                }
                exit(this, "getGroupUsers()");
        }
    }

    // This method logs a user-friendly message that contains one of the API
    // return codes from FilePerms.exe.
    private void logErrorForCode(long errorCode, String file)
    {
        entry(this, "logErrorForCode()");
        // Split the code into the warning or API code and the error code
        // returned by the API
        int errorApi, error;
        String apiValue = null;
        // The FilePerms.exe error code packs two values: the last two decimal digits select the
        // warning or API kind, and the rest is the code the API returned. For example 51212 gives
        // error 12 (GetAclInformation) and errorApi 512.
        error = (int)(errorCode % 100);
        // Integer division drops the two low digits used as the kind selector above.
        errorApi = (int)(errorCode / 100);
        // Only the API cases call exit; the warning and default cases return without it, so
        // entry/exit tracing for this method is unbalanced on those paths.
        switch(error)
        {
            case WARN_MEMERR:
                logMessage("HCVHC0051W", COMMON_MESSAGE_CATALOG,
                           "A memory allocation error occurred in the {0} executable file. The file being processed was: {1}.", new Object[] { FILE_PERMS_EXECUTABLE, file});
                break;
            case WARN_NODACL:
                logMessage("HCVHC0046W", COMMON_MESSAGE_CATALOG,
                           "A security descriptor without a DACL was found while obtaining the file permissions for file {0}.", new Object[] { file});
                break;
            case WARN_INVALIDSID:
                logMessage("HCVHC0047W", COMMON_MESSAGE_CATALOG,
                           "An incorrect SID was encountered while obtaining the file permissions for file {0}.", new Object[] { file});
                break;
            case WARN_INVALIDACE:
                logMessage("HCVHC0048W", COMMON_MESSAGE_CATALOG,
                           "An unknown ACE type was encountered while obtaining the file permissions for file {0}.", new Object[] { file});
                break;
            case API_EFFRIGHTS:
                apiValue = EFFRIGHTS;
                logMessage("HCVHC0041W", COMMON_MESSAGE_CATALOG,
                           "An error occurred during the {0} API call in the {1} executable file. The file being processed was {2}. The error code returned was: {3}.", new Object[] { apiValue, FILE_PERMS_EXECUTABLE, file, new Integer(errorApi)});
                exit(this, "logErrorForCode()");
                break;
            case API_ACL:
                apiValue = ACL;
                logMessage("HCVHC0041W", COMMON_MESSAGE_CATALOG,
                           "An error occurred during the {0} API call in the {1} executable file. The file being processed was {2}. The error code returned was: {3}.", new Object[] { apiValue, FILE_PERMS_EXECUTABLE, file, new Integer(errorApi)});
                exit(this, "logErrorForCode()");
                break;
            case API_ACE:
                apiValue = ACE;
                logMessage("HCVHC0041W", COMMON_MESSAGE_CATALOG,
                           "An error occurred during the {0} API call in the {1} executable file. The file being processed was {2}. The error code returned was: {3}.", new Object[] { apiValue, FILE_PERMS_EXECUTABLE, file, new Integer(errorApi)});
                exit(this, "logErrorForCode()");
                break;
            case API_ACLOOKUP:
                apiValue = ACLOOKUP;
                logMessage("HCVHC0041W", COMMON_MESSAGE_CATALOG,
                           "An error occurred during the {0} API call in the {1} executable file. The file being processed was {2}. The error code returned was: {3}.", new Object[] { apiValue, FILE_PERMS_EXECUTABLE, file, new Integer(errorApi)});
                exit(this, "logErrorForCode()");
                break;
            case API_SIDLOOKUP:
                apiValue = SIDLOOKUP;
                logMessage("HCVHC0041W", COMMON_MESSAGE_CATALOG,
                           "An error occurred during the {0} API call in the {1} executable file. The file being processed was {2}. The error code returned was: {3}.", new Object[] { apiValue, FILE_PERMS_EXECUTABLE, file, new Integer(errorApi)});
                exit(this, "logErrorForCode()");
                break;
            case API_FILESEC:
                apiValue = FILESEC;
                logMessage("HCVHC0041W", COMMON_MESSAGE_CATALOG,
                           "An error occurred during the {0} API call in the {1} executable file. The file being processed was {2}. The error code returned was: {3}.", new Object[] { apiValue, FILE_PERMS_EXECUTABLE, file, new Integer(errorApi)});
                exit(this, "logErrorForCode()");
                break;
            case API_SECDESDACL:
                apiValue = SECDESDACL;
                logMessage("HCVHC0041W", COMMON_MESSAGE_CATALOG,
                           "An error occurred during the {0} API call in the {1} executable file. The file being processed was {2}. The error code returned was: {3}.", new Object[] { apiValue, FILE_PERMS_EXECUTABLE, file, new Integer(errorApi)});
                exit(this, "logErrorForCode()");
                break;
            default:
                logMessage("HCVHC0050W", COMMON_MESSAGE_CATALOG,
                           "An error occurred attempting to run the {0} executable file. The file being processed was: {1} file.", new Object[] { FILE_PERMS_EXECUTABLE, file});
        }
    }

    // This method adds the users of a given group to the user list.
    private void addUsers(HashMap members, String groupName, ArrayList usrList)
    {
        // Different cases can be specified by the user, so need to make text comparison ignore case
        entry(this, "addUsers()");
        // Set the temporary list to null
        ArrayList tempList = null;
        // There is no method for doing a caseless comparison among keys,
        // so compare each key and break when found
        Set groups = members.keySet();
        // Matching ignores case because group names may be given in any case by the parameters or
        // DB2 configuration; the first key that matches wins.
        for ( Iterator it = groups.iterator() ; it.hasNext() ; )
        {
            String group = (String)it.next();
            if(group.equalsIgnoreCase(groupName))
            {
                // If a match was found, get the list of users and stop iterating
                // through the HashMap keyset
                tempList = (ArrayList)members.get(group);
                break;
            }
        }
        // An unknown group adds no users, so it is still passed to FilePerms.exe and checked but
        // contributes no expected members.
        if(tempList != null)
        {
            // If there was a match, add the users specified in the HashMap for
            // the group to the user list
            usrList.addAll(tempList);
        }
        exit(this, "addUsers()");
    }

    // This method trims all elements of a Vector and removes the empty ones.
    private void removeNulls(Vector v)
    {
        int i;
        String element;
        // Each element is replaced by its trimmed string form; i is stepped back after a removal
        // so the element that shifted into slot i is not skipped. A null element would throw on
        // toString before the null test runs.
        for(i = 0; i < v.size(); i++)
        {
            element = v.elementAt(i).toString().trim();
            v.setElementAt(element, i);
            if(v.elementAt(i) != null && v.elementAt(i).toString().length() != 0)
            {
                continue;
            }
            else
            {
                v.remove(i);
                i--;
            }
        }
    }
}
