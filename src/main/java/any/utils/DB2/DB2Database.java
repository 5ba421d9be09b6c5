/*
 * Runs DB2 command-line commands for one database and instance through DB2CmdExecutor, then parses
 * the text output into configuration parameters, tablespaces, backup locations, the log path or
 * the rows of a query. Every reader builds one command line per platform. On Windows it calls
 * db2cmd, sets DB2INSTANCE, connects, runs the command and resets the connection. Elsewhere it has
 * /bin/sh run su to the instance owner and call sqllib/bin/db2. Four of the readers cache their
 * result in a field, so later calls return the first result without running DB2 again.
 */
package any.utils.DB2;

import com.ibm.jac.LocalizedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;

/******************************************************************************
 *  Class containing DB2 Database properties and methods used to
 *  execute query, list the parameters and tablespace
 *****************************************************************************/

public class DB2Database {
  //DB2 Commands
  private static final String DB2_WIN_CMD         = "db2cmd";
  private static final String DB2_WIN_CMD_OPT     = " /C /W /I ";
  private static final String DB2_UX_CMD          = "/bin/sh";
  /**
   * Chains steps with &&, which cmd and sh both read the same way: each step runs only when the
   * one before it succeeded.
   */
  private static final String DB2_CMD_SEPARATOR   = " && ";
  private static final String DB2_CMD_PREFIX      = "db2 ";
  /**
   * setlocal confines the DB2INSTANCE value that follows to this one cmd session.
   */
  private static final String DB2_SET_INSTANCE_CMD = "setlocal && set DB2INSTANCE=";
  /**
   * The instance name is also used as the user name, and su - starts in that user's home
   * directory.
   */
  private static final String DB2_SWITCH_INSTANCE_CMD = "su - ";
  private static final String DB2_CONNECT_DB_CMD  = "connect to ";
  private static final String DB2_DB_CFG_CMD      = "get db cfg for ";
  private static final String DB2_GET_TABSPACE_CMD= "list tablespaces";
  private static final String DB2_LIST_BACKUP_CMD = "list history backup all for ";
  
  //DB2 Constants
  private static final String DB2_BACKUP_ENTRY    = "DB2 BACKUP";
  private static final String SEPARATOR_EQUAL     = "=";
  private static final String SEPARATOR_COLON     = ":";
  private static final String SEPARATOR_SPACE     = " ";
  /**
   * Opens the double-quoted -c argument given to su; the relative sqllib/bin path resolves against
   * the instance owner's home. Every Unix builder closes this quote right after DUMMY_CMD.
   */
  private static final String BIN_DIR             = " -c \"sqllib/bin/";
  private static final String RESET_CONNECTION    = " db2 connect reset ";
  /**
   * Shell no-op placed as the last step of every Unix chain, just before the closing quote.
   */
  private static final String DUMMY_CMD           = " true ";


	private String systemOS = null;
	private String productDirectory = null;
  private String instanceName = null;
  private String databaseName = null;
  private String dbLocation = null;
  /**
   * Stays null both before the first fetch and when no NEWLOGPATH line is found, so in the second
   * case every call runs the command again.
   */
  private String logDirectory = null;
  /**
   * Caches filled by their getters on first use: null means not yet fetched, and an empty table
   * means the command gave no output.
   */
  private Hashtable db2Tablespaces = null;
  private Hashtable db2configParams = null;
  private Hashtable backupDirectories = null;
 
  
  /**
   * Only stores the values; no command runs until a getter is called. productDir is joined
   * directly to "bin\\", so it must end with its own separator.
   */
  public DB2Database(String dbname, String location, String instance,
                     String sysOS, String productDir) { 
    databaseName = dbname;
    dbLocation = location;
    instanceName = instance;
    systemOS = sysOS;
    productDirectory = productDir;
  }

  public String getDbName() { return databaseName; }
  public String getDbLocation() { return dbLocation; }

  /**
   * Maps each parameter's short name to its value. The name is the text inside the last
   * parentheses before the first '='. Only lines that hold both '=' and '(' are kept. Example:
   * "Log file size (4KB) (LOGFILSIZ) = 1000" gives LOGFILSIZ -> "1000".
   */
  public Hashtable getAllDbConfigParams() 
          throws LocalizedException, InterruptedException, IOException {
    DB2CmdExecutor cmdExec = new DB2CmdExecutor();
    String name = null;
    String value= null;
    String line = null;
    ArrayList outputLines = null;
    
    // An exception from the executor is thrown before the cache is set, so it stays null and the
    // next call tries again.
    if (db2configParams != null)
      return db2configParams;
    if (systemOS.startsWith("Windows")) {
      // Builds "<productDir>bin\db2cmd" /C /W /I "setlocal && set DB2INSTANCE=<inst> && db2
      // connect to <db> && db2 get db cfg for <db> &&  db2 connect reset ".
      StringBuffer cmdBuf = new StringBuffer();
      cmdBuf.append("\"").append(productDirectory).append("bin\\").append(DB2_WIN_CMD).append("\"");
      cmdBuf.append(DB2_WIN_CMD_OPT).append("\"");
      cmdBuf.append(DB2_SET_INSTANCE_CMD);
      cmdBuf.append(instanceName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_CONNECT_DB_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_DB_CFG_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(RESET_CONNECTION).append("\"");      
      outputLines = cmdExec.executeCmd(cmdBuf.toString(), instanceName, databaseName, null, null);
    } else {
      // The whole chain is a single argument after -c, so the shell splits it, not Java. Example:
      // LANG=C su - <inst> -c "sqllib/bin/db2 get db cfg for <db> &&  true ".
      String[] cmds = new String[3];
      cmds[0] = DB2_UX_CMD;
      cmds[1] = "-c";
      StringBuffer cmdBuf = new StringBuffer();
      cmdBuf.append("LANG=C ");
      cmdBuf.append(DB2_SWITCH_INSTANCE_CMD).append(instanceName); 
      cmdBuf.append(BIN_DIR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_DB_CFG_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DUMMY_CMD).append("\"");
      cmds[2] = cmdBuf.toString();
      outputLines = cmdExec.executeCmd(cmds, instanceName, databaseName, null, null);
    }
    // An empty table is cached as well, so an empty run is not repeated.
    db2configParams = new Hashtable();
    if (outputLines == null)
      return db2configParams;
    
    int size = outputLines.size();
    for(int i = 0; i< size; i++) {
      line = (String) outputLines.get(i);
      if ((line.indexOf(SEPARATOR_EQUAL)!= -1) &&
          (line.indexOf("(")!= -1)) { 

        name = getConfigParamName(line, SEPARATOR_EQUAL);
        value= getConfigParamValue(line, SEPARATOR_EQUAL);
        db2configParams.put(name, value);
      }        
    }
    return db2configParams;
  }  
  
  /**
   * Triggers the full fetch on first use. Keys are the short parenthesised names such as
   * LOGFILSIZ, matched case-sensitively, and unknown names give null.
   */
  public String getDbConfigParam(String name) 
          throws LocalizedException, InterruptedException, IOException {
    if (db2configParams == null) {
      getAllDbConfigParams();
    }
    return (String)db2configParams.get(name);
  }
 
  /**
   * Returns false for null, for blank text and for the word null after trimming, so " null "
   * counts as absent.
   */
  private boolean notNull(String input) {    
    if ((input != null) &&
        (!input.trim().equals("")) &&
        (!input.trim().equals("null")))
      return true;
    else
      return false;
  }
  
  //Example:
  //Tablespace Name                 = TEMPSPACE1
  //Tablespace Page size (bytes)    = 16384 
 
  public Hashtable getTablespaces() 
          throws LocalizedException, InterruptedException, IOException {
    // Reads the tablespace listing as fixed blocks. It finds the first line containing "= " plus
    // the upper-cased database name and starts two lines below it. Each block's first line, after
    // its '=', becomes the key and the second line becomes the detail, and the next block begins
    // seven lines on.
    DB2CmdExecutor cmdExec        = new DB2CmdExecutor();
    String name                 = null;
    String detail               = null;
    ArrayList outputLines       = null;
    if (db2Tablespaces != null)
      return db2Tablespaces;
    if (systemOS.startsWith("Windows")) {
      // With a blank database name no command runs here, and the method returns an empty table.
      if (notNull(databaseName)) {        
        StringBuffer cmdBuf = new StringBuffer();
        cmdBuf.append("\"").append(productDirectory).append("bin\\").append(DB2_WIN_CMD).append("\"");
        cmdBuf.append(DB2_WIN_CMD_OPT);
        cmdBuf.append("\"");
        cmdBuf.append(DB2_SET_INSTANCE_CMD); 
        cmdBuf.append(instanceName);
        cmdBuf.append(DB2_CMD_SEPARATOR);
        cmdBuf.append(DB2_CMD_PREFIX);
        cmdBuf.append(DB2_CONNECT_DB_CMD).append(databaseName);
        cmdBuf.append(DB2_CMD_SEPARATOR);
        cmdBuf.append(DB2_CMD_PREFIX);
        cmdBuf.append(DB2_GET_TABSPACE_CMD);
        cmdBuf.append(DB2_CMD_SEPARATOR);
        cmdBuf.append(RESET_CONNECTION).append("\"");
        outputLines = cmdExec.executeCmd(cmdBuf.toString(), instanceName, databaseName, null, null);
      }
    } else {
      String[] cmds = new String[3];
      cmds[0] = DB2_UX_CMD;
      cmds[1] = "-c";
      StringBuffer cmdBuf = new StringBuffer();
      cmdBuf.append("LANG=C ");
      cmdBuf.append(DB2_SWITCH_INSTANCE_CMD).append(instanceName);
      cmdBuf.append(BIN_DIR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_CONNECT_DB_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_GET_TABSPACE_CMD);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(RESET_CONNECTION);      
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DUMMY_CMD).append("\"");      
      cmds[2] = cmdBuf.toString();      
      outputLines = cmdExec.executeCmd(cmds, instanceName, databaseName, null, null);
    }
    db2Tablespaces = new Hashtable();

    if (outputLines == null)
      return db2Tablespaces;
    
    int size = outputLines.size();
    int i = 0;
    int offset = 7;
    String value = null;
    
    // If no line matches, i ends at size, and the +2 below keeps the block loop from running,
    // which leaves the table empty.
    value = "= "+ databaseName.toUpperCase();
    while (i < size) {
      if (((String) outputLines.get(i)).indexOf(value) != -1) {        
        break;
      } else {
        i++;
      }
    }
    
    i += 2;
    while (i < (size - 6)) {            
      name = (String)outputLines.get(i);
      name = getConfigParamValue(name, SEPARATOR_EQUAL);    
      detail = (String)outputLines.get(i+1);
      detail = getConfigParamValue(detail, SEPARATOR_EQUAL);
      db2Tablespaces.put(name,
                         new DB2Tablespace(name, detail, databaseName, instanceName,
                                           systemOS, productDirectory));        
      i+=offset;
    }    
    return db2Tablespaces;
  }

  /**
   * Keys are the text after '=' on each block's first line, exactly as DB2 prints it; an unknown
   * name gives null.
   */
  public DB2Tablespace getTablespace(String name) 
          throws LocalizedException, InterruptedException, IOException {
    if (db2Tablespaces == null) {
      getTablespaces();
    }
    return (DB2Tablespace)db2Tablespaces.get(name);
  }
        
  /**
   * Maps each backup location to the set of entries printed above its backup line. Sets for a
   * location that repeats are merged, not replaced.
   */
  public Hashtable getBackupDirectories() 
          throws LocalizedException, InterruptedException, IOException {
    DB2CmdExecutor cmdExec        = new DB2CmdExecutor();
    int index                   = -1;
    String value                = null;
    String line                 = null;
    ArrayList outputLines       = null;

    if (backupDirectories != null)
      return backupDirectories;
    if (systemOS.startsWith("Windows")) {
      StringBuffer cmdBuf = new StringBuffer();
      cmdBuf.append("\"").append(productDirectory).append("bin\\").append(DB2_WIN_CMD).append("\"");
      cmdBuf.append(DB2_WIN_CMD_OPT);
      cmdBuf.append("\"");
      cmdBuf.append(DB2_SET_INSTANCE_CMD);
      cmdBuf.append(instanceName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_CONNECT_DB_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_LIST_BACKUP_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(RESET_CONNECTION).append("\"");
      outputLines = cmdExec.executeCmd(cmdBuf.toString(), instanceName, databaseName,null, null);
    } else {
      String[] cmds = new String[3];
      cmds[0] = DB2_UX_CMD;
      cmds[1] = "-c";
      StringBuffer cmdBuf = new StringBuffer();
      cmdBuf.append("LANG=C ");
      cmdBuf.append(DB2_SWITCH_INSTANCE_CMD).append(instanceName);
      cmdBuf.append(BIN_DIR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_LIST_BACKUP_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);        
      cmdBuf.append(DUMMY_CMD).append("\"");      
      cmds[2] = cmdBuf.toString();      
      outputLines = cmdExec.executeCmd(cmds, instanceName, databaseName, null, null);
    }
    backupDirectories = new Hashtable();
    if (outputLines == null)
      return backupDirectories;

    int size = outputLines.size();    
    String location = null;
    Set locations = null;
    for(int i = 0; i< size; i++) {
      line = (String) outputLines.get(i);
      // The location is looked for four lines below the backup line and, failing that, five lines
      // below.
      if (line.indexOf(DB2_BACKUP_ENTRY)> -1) {
        line = (String)outputLines.get(i + 4);
        if(line.indexOf("Location") > -1)
        {
          location = getConfigParamValue(line, SEPARATOR_COLON);
        }
        if(location == null)
        {
          line = (String)outputLines.get(i + 5);
          if(line.indexOf("Location") > -1)
          {
            // The line is cut at "Location" first, so an earlier colon on the same line cannot
            // decide where the value starts.
            location = getConfigParamValue(line.substring(line.indexOf("Location")), SEPARATOR_COLON);
          }  
        }
        if(location != null && location.length() > 0)
        {        
          // Walks upward from two lines above the backup line. Each line without a colon adds its
          // text after the first space, and the walk stops at the first line with a colon.
          // Example: "x A", "y B", "p: q" upward adds "A" and "B".
          index = i-2;
          line = (String)outputLines.get(index);
          if (backupDirectories.containsKey(location))
            locations = (HashSet) backupDirectories.get(location);
          else
            locations = new HashSet();
          // collect the entries listed above the backup line up to the first line with a colon
          while (line.indexOf(SEPARATOR_COLON) == -1) {
            value = getConfigParamValue(line, SEPARATOR_SPACE);
            index--;
            line = (String) outputLines.get(index);
            locations.add(value);
          }   
          backupDirectories.put(location, locations);
        }
        // Reset so a location found for one backup line never carries over to the next.
        location = null;
        // With the loop's own increment this skips the lines just inspected and resumes at i+5.
        i=i+4;               
      }
    }
    return backupDirectories;
  }

  /**
   * Runs the same get db cfg command as getAllDbConfigParams but leaves that cache untouched.
   * Returns the text after '=' on the line after the first line containing "(NEWLOGPATH)", or null
   * when there is no output or no such line.
   */
  public String getLogDirectory() 
          throws LocalizedException, InterruptedException, IOException{
    DB2CmdExecutor cmdExec        = new DB2CmdExecutor();
    String line                 = null;
    ArrayList outputLines       = null;

    if (logDirectory != null)
      return logDirectory;    
    int size = 0;
    if (systemOS.startsWith("Windows")) {
      StringBuffer cmdBuf = new StringBuffer();
      cmdBuf.append("\"").append(productDirectory).append("bin\\").append(DB2_WIN_CMD).append("\"");
      cmdBuf.append(DB2_WIN_CMD_OPT);
      cmdBuf.append("\"");
      cmdBuf.append(DB2_SET_INSTANCE_CMD);
      cmdBuf.append(instanceName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_CONNECT_DB_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_DB_CFG_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(RESET_CONNECTION).append("\"");      
      outputLines = cmdExec.executeCmd(cmdBuf.toString(), instanceName, databaseName, null, null);
    } else {
      String[] cmds = new String[3];
      cmds[0] = DB2_UX_CMD;
      cmds[1] = "-c";
      StringBuffer cmdBuf = new StringBuffer();
      cmdBuf.append("LANG=C ");
      cmdBuf.append(DB2_SWITCH_INSTANCE_CMD).append(instanceName); 
      cmdBuf.append(BIN_DIR);
      cmdBuf.append(DB2_CMD_PREFIX);
      cmdBuf.append(DB2_DB_CFG_CMD).append(databaseName);
      cmdBuf.append(DB2_CMD_SEPARATOR);
      cmdBuf.append(DUMMY_CMD).append("\"");
      cmds[2] = cmdBuf.toString();
      outputLines = cmdExec.executeCmd(cmds, instanceName, databaseName, null, null);
    }
    if (outputLines == null)
      return null;    
    size = outputLines.size();
    for (int i=0; i< size; i++) {
      line = (String)outputLines.get(i);
      if (line.indexOf("(NEWLOGPATH)") > -1){
        logDirectory = (String)outputLines.get(i+1);
        logDirectory = getConfigParamValue(logDirectory, SEPARATOR_EQUAL);
        break;
      }
    }
    return logDirectory;
  }

  /**
   * Runs one statement after connecting and splits DB2's fixed-width table output into trimmed
   * cell strings. Row 0 holds the column headers, row 1 stays empty for the dash line, and the
   * data rows follow.
   */
  public String[][] executeQuery(String input)
  throws LocalizedException, InterruptedException, IOException {
    DB2CmdExecutor cmdExec        = new DB2CmdExecutor();
    String line                 = null;
    ArrayList outputLines       = null;
    String[][] queryResults     = null;

    try {
      if (systemOS.startsWith("Windows")) {
        StringBuffer cmdBuf = new StringBuffer();
        cmdBuf.append("\"").append(productDirectory).append("bin\\").append(DB2_WIN_CMD).append("\"");
        cmdBuf.append(DB2_WIN_CMD_OPT);
        cmdBuf.append("\"");
        cmdBuf.append(DB2_SET_INSTANCE_CMD);
        cmdBuf.append(instanceName);
        cmdBuf.append(DB2_CMD_SEPARATOR);
        cmdBuf.append(DB2_CMD_PREFIX);
        cmdBuf.append(DB2_CONNECT_DB_CMD).append(databaseName);
        cmdBuf.append(DB2_CMD_SEPARATOR);
        cmdBuf.append(DB2_CMD_PREFIX);
        // the query is one quoted word for cmd, with its own quotes doubled
        cmdBuf.append("\"").append(input.replace("\"", "\"\"")).append("\"");
        cmdBuf.append(DB2_CMD_SEPARATOR);
        cmdBuf.append(RESET_CONNECTION).append("\"");
        outputLines = cmdExec.executeCmd(cmdBuf.toString(), instanceName, databaseName, null, null);
      } else {
        String[] cmds = new String[3];
        cmds[0] = DB2_UX_CMD;
        cmds[1] = "-c";
        StringBuffer cmdBuf = new StringBuffer();
        cmdBuf.append("LANG=C ");
        cmdBuf.append(DB2_SWITCH_INSTANCE_CMD).append(instanceName);
        cmdBuf.append(BIN_DIR);
        cmdBuf.append(DB2_CMD_PREFIX);
        cmdBuf.append(DB2_CONNECT_DB_CMD).append(databaseName);
        cmdBuf.append(DB2_CMD_SEPARATOR);
        cmdBuf.append(DB2_CMD_PREFIX);
        // the query is one single-quoted word for the shell of su, escaped again for the outer
        // shell's double quotes
        cmdBuf.append(("'" + input.replace("'", "'\\''") + "'").replaceAll("[\\\\\"$`]", "\\\\$0"));
        cmdBuf.append(DB2_CMD_SEPARATOR);
        cmdBuf.append(RESET_CONNECTION);      
        cmdBuf.append(DB2_CMD_SEPARATOR);
        cmdBuf.append(DUMMY_CMD).append("\"");
        cmds[2] = cmdBuf.toString();
        outputLines = cmdExec.executeCmd(cmds,  instanceName, databaseName, null, null);
      }
    } catch (LocalizedException le) {
      //return code 1 still leaves the command output usable
      if (cmdExec.getReturnCode() == 1) {
        // Takes the output the executor captured for the failed run instead.
        outputLines = cmdExec.getDB2CmdOutputLines();
      } else
        throw le;
    }
    
    // Null output from either path gives null rather than an empty array.
    if (outputLines == null)
      return null;
    int size = outputLines.size();
    int limit = 0; //end of data area
    // Holds one width per dash group, for up to 128 columns.
    int[] fieldLength = new int[128]; //column widths
    int dataStart = 0;
    int line_num = 0;
    int fld_num = 0;
    int line_ofs;
    
    // Scans every line, so dataStart ends at the last line that holds '='.
    while(line_num < size ){
      line = (String) outputLines.get(line_num);
      if(line.indexOf(SEPARATOR_EQUAL) != -1){
        dataStart = line_num;
      }
      line_num++;
    }

    //the separator line below the column headers gives the field widths
    dataStart += 2;
    // Each run of dashes gives one column's width. Example: "---- ------" gives widths 4 and 6.
    line = (String) outputLines.get(dataStart);
    StringTokenizer st = new StringTokenizer(line);
    fld_num = 0;
    line_ofs = size-(dataStart+1);  
    while (st.hasMoreTokens()) {
      fieldLength[fld_num] = st.nextToken().length();
      fld_num++;
    }
    // Row count is size-dataStart: row 0 is the header line, and the rows continue through line
    // size-2. The last output line is not parsed.
    queryResults = new String [line_ofs+1][fld_num];

    // Starts at the header line, one above the dash line.
    line_num = dataStart -1;
    int iStart = 0;
    int iEnd = 0;
    int iNextStart = 0;
    for(int i= 0; line_num < size - 1; i++){
      //the separator line leaves an empty row
      if(line_num != dataStart){
        line = (String) outputLines.get(line_num);
        iStart = 0;
        iEnd = fieldLength[iStart];
        iNextStart = iStart + 1;
        for (int y = 0; y < fld_num; y++) {
         	if (iStart<0)
         		iStart = 0;
      	  if (iStart>line.length()) {
      	  	iStart = line.length();
      	  }
      	  if (iEnd>line.length()) {
      	  	iEnd = line.length();
      	  }
         	// The last column takes the rest of the line, so cells longer than their dash group
         	// are kept whole.
         	if ( y  == (fld_num-1)) {
              limit = line.length();
              queryResults[i][y] = (line.substring(iStart, limit)).trim();
         	} else {
              queryResults[i][y] = (line.substring(iStart, iEnd)).trim(); 
         	}
          
          // Each column starts one character after the previous one ends, skipping the single
          // space between dash groups. Example: widths 4 and 6 on "ABCD EFGHIJ" give "ABCD" from
          // 0-4 and "EFGHIJ" from 5.
          iStart = iEnd + 1;
          iEnd = iStart + fieldLength[iNextStart];
          
          iNextStart = iNextStart + 1;
        }
      }
      line_num++;
    }


    return queryResults;
  }
   
 
  
  /**
   * Returns the trimmed text before the first token. When that text holds '(', only the part
   * inside its last parentheses is returned. Returns null when the token is absent.
   */
  private String getConfigParamName(String input, String token) {
    String name = null;
    
    if (input.indexOf(token) == -1) {
      return null;
    } else {
      name = input.substring(0, input.indexOf(token));
      if (name.indexOf("(") != -1) {
        name = name.substring(name.lastIndexOf("(")+1, name.lastIndexOf(")"));
      }
      return name.trim();
    }  
  }

  /**
   * Returns the trimmed text after the first occurrence of the single-character token, or null
   * when it is absent. Example: "A = B = C" with "=" gives "B = C".
   */
  private String getConfigParamValue(String input, String token) {
    if (input.indexOf(token) == -1) {
      return null;
    } else {
      return input.substring(input.indexOf(token)+1).trim();
    }  
  }

}
