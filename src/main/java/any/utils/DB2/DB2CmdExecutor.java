/*
 * Runs a DB2 command line as an external process, collects its stdout and stderr lines, and turns
 * a non-zero exit code into a localized exception. Either executeCmd overload records the command
 * and the instance, database, tablespace and container names. It then drains both process streams
 * on two reader threads, waits for the exit code and destroys the process. On failure,
 * getException scans stdout for SQL code and SQLSTATE tokens and maps them through the static
 * errCodeExceptions table to one of four DB2 exception types with filled-in message parameters.
 * All results live in instance fields that each call overwrites, so the getters describe only the
 * latest run, and concurrent calls on one instance would overwrite each other's state.
 */
package any.utils.DB2;

import com.ibm.jac.LocalizedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This utility class will execute DB2 commands and return the result in 
 * string format.
 */
public class DB2CmdExecutor {
	/**
     * This defines the exception type that should be constructed. It returns a DB2Exception.
     */
    private static int DB2_EXCEPTION = 1;
    
    /**
     * This defines the exception type that should be constructed. It returns a DB2InstanceException.
     */
    private static int DB2_INSTANCE_EXCEPTION = 2;
    
    /**
     * This defines the exception type that should be constructed. It returns a DB2DatabaseException.
     */
    private static int DB2_DATABASE_EXCEPTION = 3;
    
    /**
     * This defines the exception type that should be constructed. It returns a DB2TableSpaceException.
     */
    private static int DB2_TABLESPACE_EXCEPTION = 4;
    
    /**
     * Placeholder names stored in the message parameter arrays of errCodeExceptions; getException
     * fills a copy of the array with the matching field values before building the exception,
     * so the table keeps its placeholders.
     */
    private static final String PARAM_DB2_INSTANCE="DB2_INSTANCE";
    private static final String PARAM_DB2_DATABASE="DB2_DATABASE";
    private static final String PARAM_DB2_TABLESPACE="DB2_TABLESPACE";
    private static final String PARAM_DB2_CONTAINER="DB2_CONTAINER";


    /**
     * os.name is read once at class load. getException uses it to choose the command text for
     * messages: db2Cmd from the string overload when the name starts with "Windows", otherwise
     * element 2 of the array given to the array overload.
     */
    private static final String systemOS = System.getProperty("os.name");
    /**
     * Catalog for the generic HCVHC errors raised on launch, read and unrecognized-output
     * failures; DB2_MESSAGE_CATALOG below holds the HCVNU keys used by the table entries.
     */
    private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";
    
    private static final String DB2_MESSAGE_CATALOG = "any.utils.DB2.DB2Messages";
	
	/**
	 * @value stores the command timeout period
	 */
	private static final int TIME_OUT = 15000;
	
	/**
	 * Names passed to the latest executeCmd call; getException substitutes them for the matching
	 * placeholder strings in a table entry's message parameters.
	 */
	String databaseName=null;
	String instanceName=null;
    String tablespaceName=null;
    String containerName=null;

    /**
   	 * @value stores the error code messages 
   	 */
	private static Hashtable errCodeExceptions = new Hashtable();
	
	/**
	 * Each overload sets only its own field, so the other one keeps its value from an earlier call
	 * or stays null.
	 */
	private String db2Cmd = null;
	private String [] db2Cmdarray = null;
	
	/**
	 * Reset to null at the start of each call and filled only after both readers finish without
	 * error, so they stay null when launching or reading fails.
	 */
	private ArrayList cmdOutputLines = null;
	private ArrayList cmdErrorLines = null;
	/**
	 * Exit code of the last process that reached waitFor; it is not reset at the start of a call.
	 */
	private int returnCode = 0;
    /**
     * Kept in a field so the finally block can destroy the process whether the call returns or
     * throws.
     */
    private Process temp_process = null;
	
	
    static {
    	// Keys are either an SQL message code alone or code:SQLSTATE, matching the key
    	// getException builds. Each value carries an HCVNU message key, one of the four
    	// exception-type constants, default text and optional placeholder parameters.
    	errCodeExceptions.put("SQL5005C", new ErrorMessagesUtility("HCVNU0000E",DB2_EXCEPTION,"An error occurred while accessing a configuration file."));
    	errCodeExceptions.put("SQL1039C:58031", new ErrorMessagesUtility("HCVNU0002E",DB2_EXCEPTION,"An I/O error occurred while accessing the database directory."));
    	errCodeExceptions.put("SQL1390C", new ErrorMessagesUtility("HCVNU0020E",DB2_INSTANCE_EXCEPTION,"The environment variable DB2INSTANCE is not defined or {0} is not a valid DB2 instance.", new Object[]{PARAM_DB2_INSTANCE}));
    	errCodeExceptions.put("SQL10007N", new ErrorMessagesUtility("HCVNU0021E",DB2_INSTANCE_EXCEPTION,"Message '-1390' could not be retrieved. Reason code: '1'."));
    	errCodeExceptions.put("SQL1032N:57019", new ErrorMessagesUtility("HCVNU0022E",DB2_INSTANCE_EXCEPTION,"No start database manager command was issued."));
    	errCodeExceptions.put("SQL1057W:01606", new ErrorMessagesUtility("HCVNU0023E",DB2_INSTANCE_EXCEPTION,"The system database directory is empty."));
    	errCodeExceptions.put("SQL1031N:58031", new ErrorMessagesUtility("HCVNU0024E",DB2_INSTANCE_EXCEPTION,"The database directory cannot be found on the indicated file system, {0} database has not been created or it was not cataloged correctly.", new Object[]{PARAM_DB2_DATABASE}));
    	errCodeExceptions.put("SQL1224N:55032", new ErrorMessagesUtility("HCVNU0025E",DB2_INSTANCE_EXCEPTION,"A database agent could not be started to service a request, or it was terminated as a result of a database system shutdown or a force command."));
    	errCodeExceptions.put("SQL1024N:08003", new ErrorMessagesUtility("HCVNU0040E",DB2_DATABASE_EXCEPTION,"A connection to the database {0} does not exist.", new Object[]{PARAM_DB2_DATABASE}));
    	errCodeExceptions.put("SQL1013N:42705", new ErrorMessagesUtility("HCVNU0042E",DB2_DATABASE_EXCEPTION,"The database name or alias {0} could not be found in the database directories.", new Object[]{PARAM_DB2_DATABASE}));
    	errCodeExceptions.put("SQL1035N:57019", new ErrorMessagesUtility("HCVNU0043E",DB2_DATABASE_EXCEPTION,"Database {0} is currently in use.", new Object[]{PARAM_DB2_DATABASE}));
    	errCodeExceptions.put("SQL0969N", new ErrorMessagesUtility("HCVNU0044E",DB2_DATABASE_EXCEPTION,"There is no message text corresponding to the SQL error in the message file on this workstation."));
    	errCodeExceptions.put("SQL1224N:55032", new ErrorMessagesUtility("HCVNU0045E",DB2_DATABASE_EXCEPTION,"A database agent could not be started to service a request, or it was terminated as a result of a database system shutdown or a force command."));
    	// The parameter array order follows the {n} indexes in the text: {0} tablespace, {1}
    	// database, {2} instance.
    	errCodeExceptions.put("SQL1008N:58036", new ErrorMessagesUtility("HCVNU0061E",DB2_TABLESPACE_EXCEPTION,"The {0} table space ID is not a valid table space id in the {1} database. The database belongs to {2} instance.", new Object[]{PARAM_DB2_TABLESPACE, PARAM_DB2_DATABASE, PARAM_DB2_INSTANCE}));    }
	
	/**
	 * All per-run input comes through executeCmd arguments; the static error table is filled when
	 * the class loads.
	 */
	public DB2CmdExecutor() {
	}
	
	/**
	 * This method is responsible for executing the DB2 command using a command string 
	 * @param executeCmd - command string
	 * @return ArrayList that contains the output
	 * @throws LocalizedException
	 */
	
	public ArrayList executeCmd (String executeCmd, String dbInstance, String dbName, String tbName, String contName) throws LocalizedException, InterruptedException, IOException {

		// These fields are read later by getException and the getters, so they are stored before
		// the process starts.
		db2Cmd = executeCmd;
		instanceName=dbInstance;
	    databaseName=dbName;
	    tablespaceName=tbName;
	    containerName=contName;

		// Cleared before launch so that a failed launch or read does not leave the previous run's
		// lines visible through the getters.
		cmdOutputLines = null;
		cmdErrorLines = null;
				
		try{
			// Runtime.exec(String) splits the command on whitespace, so an argument containing
			// spaces cannot be kept together here; the array overload passes arguments unsplit.
			temp_process = Runtime.getRuntime().exec(executeCmd);
		} catch (IOException ioexception) {
			// Only a launch failure reaches this handler; errors reported by the command itself
			// are handled after it exits.
			throw new SystemException (
                    "HCVHC0006E",
                    COMMON_MESSAGE_CATALOG,
                    "An error occurred running the {0} command.",
                    new Object[] {executeCmd});
		}
		
		// Both pipes are read on separate threads at the same time, because a child process can
		// block once an unread pipe buffer fills.
		StreamManager error_sm = new StreamManager( temp_process.getErrorStream(), "ERR" );
		StreamManager output_sm = new StreamManager( temp_process.getInputStream(), "OUT" );
				
		error_sm.start();
		output_sm.start();
			
	    try {
	    	// Each join waits at most TIME_OUT (15000 ms), so the two waits together can last up
	    	// to 30 seconds before the readers are interrupted.
	    	output_sm.join(TIME_OUT);
	    	error_sm.join(TIME_OUT);
	    	
	       	if( output_sm.isAlive() ) {
	       		// After the interrupt the join has no time limit; whether the reader stops depends
	       		// on how StreamManager reacts to the interrupt.
	       		output_sm.interrupt();
	       		output_sm.join();
	       	}
	       	
	       	if( error_sm.isAlive() ) {
	       		error_sm.interrupt();
	       		error_sm.join();
	       	}
	       		       
		    // waitFor blocks until the process exits and has no timeout of its own.
		    returnCode = temp_process.waitFor();
	
		    // A reader error takes precedence over the exit code: the generic HCVHC0007E is
		    // thrown, and the line lists stay null.
		    if (output_sm.getException() != null) {
	           	throw new SystemException (
	                    "HCVHC0007E",
	                    COMMON_MESSAGE_CATALOG,
	                    "An error occurred while reading the output from the {0} command.",
	                    new Object[] {executeCmd});
		    }
		    
		    if (error_sm.getException() != null) { 
		    	throw new SystemException (
	                    "HCVHC0007E",
	                    COMMON_MESSAGE_CATALOG,
	                    "An error occurred while reading the output from the {0} command.",
	                    new Object[] {executeCmd});
		    }
		    
		    cmdOutputLines = output_sm.getOutputLines();
		    cmdErrorLines = error_sm.getOutputLines();
	    

		    // getException reads the lists assigned just above, so those assignments must come
		    // before this check.
		    if( returnCode != 0) {
		    	throw getException();
		    } 
		 
        } finally {
            // This runs on success and on every throw after launch, including the exception built
            // by getException.
            if( temp_process != null ) {
                temp_process.destroy();
            }
        }
		
		// Lines are returned only for exit code 0; after catching a failure, callers can still
		// read them through getDB2CmdOutputLines and getDB2CmdErrorLines.
		return cmdOutputLines;
		
	}
	
	
	/**
	 * This method is responsible for executing the DB2 command using an array of command string 
	 * @param executeCmd - command string
	 * @return ArrayList that contains the output
	 * @throws LocalizedException
	 */
	
	public ArrayList executeCmd (String [] executeCmd, String dbInstance, String dbName, String tbName, String contName) throws LocalizedException, InterruptedException, IOException {
		
		db2Cmdarray = executeCmd;
		instanceName=dbInstance;
	    databaseName=dbName;
	    tablespaceName=tbName;
	    containerName=contName;

		
		cmdOutputLines = null;
		cmdErrorLines = null;
				
		try{
			// The array elements are passed to the process as separate arguments without any
			// splitting.
			temp_process = Runtime.getRuntime().exec(executeCmd);
		} catch (IOException ioexception) {
			// Messages name element 2, so the array must have at least three elements, or
			// reporting a failure itself throws ArrayIndexOutOfBoundsException.
			throw new SystemException (
                    "HCVHC0006E",
                    COMMON_MESSAGE_CATALOG,
                    "An error occurred running the {0} command.",
                    new Object[] {executeCmd[2]});
		}

		StreamManager error_sm = new StreamManager( temp_process.getErrorStream(), "ERR" );
		StreamManager output_sm = new StreamManager( temp_process.getInputStream(), "OUT" );
				
		error_sm.start();
		output_sm.start();
			
	    try {
	    	// From here on the steps match the string overload: bounded joins, interrupt, waitFor,
	    	// then reader-error and exit-code checks.
	    	output_sm.join(TIME_OUT);
	    	error_sm.join(TIME_OUT);
	    	
	       	if( output_sm.isAlive() ) {
	       		output_sm.interrupt();
	       		output_sm.join();
	       	}
	       	
	       	if( error_sm.isAlive() ) {
	       		error_sm.interrupt();
	       		error_sm.join();
	       	}
	       		       
		    returnCode = temp_process.waitFor();
	
		    if (output_sm.getException() != null) {
	           	throw new SystemException (
	                    "HCVHC0007E",
	                    COMMON_MESSAGE_CATALOG,
	                    "An error occurred while reading the output from the {0} command.",
	                    new Object[] {executeCmd[2]});
		    }
		    
		    if (error_sm.getException() != null) { 
		    	throw new SystemException (
	                    "HCVHC0007E",
	                    COMMON_MESSAGE_CATALOG,
	                    "An error occurred while reading the output from the {0} command.",
	                    new Object[] {executeCmd[2]});
		    }
		    
		    cmdOutputLines = output_sm.getOutputLines();
		    cmdErrorLines = error_sm.getOutputLines();
	    
		    if( (returnCode != 0) ) {
		    	throw getException();
		    } 
		 
        } finally {
            if( temp_process != null ) {
                temp_process.destroy();
            }
        }
		
		return cmdOutputLines;
		
	}
	
	
	/**
	 * Returns the limit for each reader join in milliseconds, not the total time a call can wait.
	 */
	public int getCommandTimeoutPeriod() {
		return TIME_OUT;
	}
	
	
	/**
	 * This method is responsible for getting the Command as it was run. 
	 * @return Command
	 */
	public String getDB2Cmd () {
		
		return db2Cmd;
		
	}
	
	/**
	 * This method is responsible for getting the Command as it was run. 
	 * @return Command
	 */
	public String[] getDB2CmdArray () {
		
		return db2Cmdarray;
		
	}
	
	
	/**
	 * This method is responsible for getting the command output. 
	 * @return ArrayList
	 */
	public ArrayList getDB2CmdOutputLines () {
		
		return cmdOutputLines;
		
	}
	
	/**
	 * This method is responsible for getting the command error output. 
	 * @return ArrayList
	 */
	public ArrayList getDB2CmdErrorLines () {
		
		return cmdErrorLines;
		
	}
	
	/**
	 * This method is responsible for getting the return Code. 
	 * @return int
	 */
	public int getReturnCode () {
		
		return returnCode;
		
	}
	
	
	/**
	 * Builds, but does not throw, the exception for the last run, and expects executeCmd to have
	 * filled the line lists. If no SQL code appears in stdout, the message is the stderr text, or
	 * the last stdout line when stderr is empty. If a code appears and the table has its key, the
	 * typed DB2 exception comes from the table. If a code appears but is not in the table, a
	 * DB2Exception with null codes carries the last output line.
	 */
	public LocalizedException getException() {
		
		LocalizedException ex = null;
    	String db2Cmd_p;
    	StringBuffer output_p = null;
    	ErrorMessagesUtility errorInfo = null;
    	int outputSize = 0;
    	
    	String [] errorCode = getErrorCodes();   	
    	// Element 0 is the last SQL code token and element 1 the last SQLSTATE value; either may
    	// be null.
    	String temp_errorCode = errorCode[0];
    	String temp_errorSubCode = errorCode[1];
    	
    	
    	//we didn't recognize the errorCode, thus we will return one common exception
    	if( temp_errorCode == null) {
    		
    		String sysError = getSystemErr();
    		
    		// When stderr is empty the last stdout line is used instead, or no text when stdout is
    		// empty too; a null output list here throws an exception.
    		if(sysError.length() > 0) { 
               	// On other systems this reads db2Cmdarray, so the array overload must have been
               	// used there, or this line throws NullPointerException.
               	if(systemOS.startsWith("Windows")) { 
   	    			db2Cmd_p = db2Cmd; 
   	    		} else { 
   	    			db2Cmd_p = db2Cmdarray[2]; 
   	    		}
               	
        		ex = new SystemException (
        				"HCVHC0004E", 
        				COMMON_MESSAGE_CATALOG, 
        				"The {0} command returned the following error message: {1}.", 
        				new Object[] { db2Cmd_p, sysError });

    		} else {
    			String lastLine = cmdOutputLines.isEmpty() ? "" : (String) cmdOutputLines.get(cmdOutputLines.size() - 1);

               	if(systemOS.startsWith("Windows")) { 
   	    			db2Cmd_p = db2Cmd; 
   	    		} else { 
   	    			db2Cmd_p = db2Cmdarray[2]; 
   	    		}
               	
        		ex = new SystemException (
        				"HCVHC0004E", 
        				COMMON_MESSAGE_CATALOG, 
        				"The {0} command returned the following error message: {1}.", 
        				new Object[] { db2Cmd_p, lastLine });

    		}
    		
    	} else {
        	String s = null;
        	
        	// Example: stdout containing "SQL1013N ... SQLSTATE=42705" gives the key
        	// "SQL1013N:42705". A code printed without any SQLSTATE token gives only the code,
        	// such as "SQL5005C". The lookup is exact, so an entry stored with a SQLSTATE does not
        	// match when none was printed, and the reverse also holds.
        	if(temp_errorSubCode == null) {
            	s = temp_errorCode;
        	} else {
            	s = temp_errorCode + ":" + temp_errorSubCode;
        	}	

            errorInfo = (ErrorMessagesUtility)errCodeExceptions.get(s);

            if (errorInfo != null) {
            	//Set the parameters
            	Object[] params = errorInfo.getMessageParameters();
            	if (params != null) {
            		params = (Object[]) params.clone();
            		int loopLength = params.length;
            		// Entries that are not one of the four placeholder names are left as they are.
            		for (int i = 0; i < loopLength; i++) {
            			if (params[i] != null) {
							if (params[i].equals(PARAM_DB2_DATABASE)) {
								params[i] = databaseName;
							} else if (params[i].equals(PARAM_DB2_INSTANCE)) {
								params[i] = instanceName;
							} else if (params[i].equals(PARAM_DB2_TABLESPACE)) {
								params[i] = tablespaceName;
							} else if (params[i].equals(PARAM_DB2_CONTAINER)) {
								params[i] = containerName;
							}
            			}
            		}							
            	}
                // The table's type constant chooses the exception class; the parameter-less
                // constructor is used when the entry has no parameters.
                int exceptionType = errorInfo.getExceptionType();

                if (exceptionType==DB2_EXCEPTION) {
                	if (params!=null) {
                        ex = new DB2Exception(temp_errorCode,temp_errorSubCode,errorInfo.getMessageKey(), DB2_MESSAGE_CATALOG,
                                              errorInfo.getDefaultMessage(), params);

                	} else {
                		ex = new DB2Exception(temp_errorCode,temp_errorSubCode,errorInfo.getMessageKey(), DB2_MESSAGE_CATALOG,
                                errorInfo.getDefaultMessage());
                	}
                } else if (exceptionType==DB2_INSTANCE_EXCEPTION) {
                	if (params!=null) {
                		ex = new DB2InstanceException(temp_errorCode,temp_errorSubCode,errorInfo.getMessageKey(), DB2_MESSAGE_CATALOG,
                                errorInfo.getDefaultMessage(), params);

                	} else {
                		ex = new DB2InstanceException(temp_errorCode,temp_errorSubCode,errorInfo.getMessageKey(), DB2_MESSAGE_CATALOG,
                                    errorInfo.getDefaultMessage());
                	}

                } else if (exceptionType==DB2_DATABASE_EXCEPTION) {
                	if (params!=null) {
                		ex = new DB2DatabaseException(temp_errorCode,temp_errorSubCode,errorInfo.getMessageKey(), DB2_MESSAGE_CATALOG,
                                errorInfo.getDefaultMessage(), params);

                	} else {
                		ex = new DB2DatabaseException(temp_errorCode,temp_errorSubCode,errorInfo.getMessageKey(), DB2_MESSAGE_CATALOG,
                                errorInfo.getDefaultMessage());
                	}

                } else if (exceptionType==DB2_TABLESPACE_EXCEPTION) {
                	if (params!=null) {
                		ex = new DB2TableSpaceException(temp_errorCode,temp_errorSubCode,errorInfo.getMessageKey(), DB2_MESSAGE_CATALOG,
                                errorInfo.getDefaultMessage(), params);

                	} else {
                		ex = new DB2TableSpaceException(temp_errorCode,temp_errorSubCode,errorInfo.getMessageKey(), DB2_MESSAGE_CATALOG,
                                errorInfo.getDefaultMessage());
                	}
                }

            } else {
            	
					// This is reached when a code was found but the table has no entry for its
					// key. The error codes are passed as null, and the text is the last output
					// line under the generic HCVHC0004E key.
					if( systemOS.startsWith("Windows")) { 
						db2Cmd_p = db2Cmd; 
					} else { 
						db2Cmd_p = db2Cmdarray[2]; 
					}
					
					output_p = new StringBuffer();
					
					if( cmdOutputLines != null ) {
						outputSize = cmdOutputLines.size();
	                    if( outputSize > 0 ) {
	                    	output_p.append( (String)cmdOutputLines.get( outputSize - 1 ));
	                    }
						
	                    ex = new DB2Exception(
	                    		null,
	                    		null,
	                    		"HCVHC0004E",
	                    		COMMON_MESSAGE_CATALOG,
	                    		"The {0} command returned the following error message: {1}.",
	                    		new Object[] { db2Cmd_p, output_p.toString() });

					} else {
						outputSize = cmdErrorLines.size();
	                    if( outputSize > 0 ) {
	                        output_p.append( (String)cmdErrorLines.get( outputSize - 1 ));
	                    }
						
	                    ex = new DB2Exception(
	                    		null,
	                    		null,
	                    		"HCVHC0004E",
	                    		COMMON_MESSAGE_CATALOG,
	                    		"The {0} command returned the following error message: {1}.",
	                    		new Object[] { db2Cmd_p, output_p.toString() });
						
					}
            }
       } 
    	return ex;
	}
	
	
    /**
     * Joins the stderr lines with no separator, skipping null lines; for example, ["line one",
     * "line two"] becomes "line oneline two". It requires cmdErrorLines to be non-null.
     */
    private String getSystemErr() {

    	int loopLength;
    	StringBuffer errorOut = new StringBuffer();
    	loopLength = cmdErrorLines.size();
        for( int i = 0 ; i < loopLength ; i ++ ) {
        
            String line = (((String)cmdErrorLines.get(i))) ;

            if( line != null ) {
            	errorOut.append(line);
            }
        }  
        
        return errorOut.toString();
        
    }
    
	/**
	 * Tokenizes every stdout line on whitespace. A token starting with "SQLSTATE" yields the text
	 * after "=", so "SQLSTATE=42705" gives "42705". Any other token starting with "SQL" and longer
	 * than seven characters counts as the code, such as "SQL1013N" (eight characters). Later
	 * tokens overwrite earlier ones, so with several messages the returned code and SQLSTATE are
	 * the last of each, even when they come from different lines.
	 */
	private String [] getErrorCodes() {
    	
		int loopLength;
    	String [] errorCodes = new String[2];
    	String subcode = null;
    	String errorcode = null;
    	int j;
    	
    	
    	// Missing or empty output leaves both entries null, which getException treats as an
    	// unrecognized error.
    	if ( (cmdOutputLines == null) || (cmdOutputLines.size() ==0) ) {
    		return errorCodes;
    	}
    	
    	loopLength = cmdOutputLines.size();

    	for( int i = 0 ; i < loopLength; i ++ ) {

    		StringTokenizer st = new StringTokenizer((String)cmdOutputLines.get(i));
    		
    		while (st.hasMoreTokens()) {
	    		String t = st.nextToken();
	    		if (t.startsWith("SQLSTATE")) {
	        		// Without "=", indexOf gives -1, so substring(0) keeps the whole token.
	        		j = t.indexOf("=");
	        		subcode = t.substring(j+1);
	    		} else if (t.startsWith("SQL") && (t.length()) >7 ) {
	    			//last SQL code wins
	    			errorcode = t;
	    		}
    		}
        }
    	errorCodes[1] = subcode;
    	errorCodes[0] = errorcode;
    	return errorCodes;
    	
    }
    
    
}
