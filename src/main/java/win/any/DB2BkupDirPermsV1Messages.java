/*
 * Resource bundle with a single entry, the description text under the key "description", which
 * getContents hands to ListResourceBundle for lookup.
 */
package win.any;

import java.util.ListResourceBundle;

public class DB2BkupDirPermsV1Messages extends ListResourceBundle {

	private static final String COPYRIGHT = "Example Confidential OCO Source Materials 5724-F82 (C) Copyright Example Corp. 2004, 2005 The source code for this program is not published or otherwise divested of its trade secrets, irrespective of what has been deposited with the U.S. Copyright Office."; //$NON-NLS-1$

	/**
	 * Matches this class's package and class name, the fully qualified form
	 * ResourceBundle.getBundle takes.
	 */
	public static final String CLASS_NAME = "win.any.DB2BkupDirPermsV1Messages"; //$NON-NLS-1$

	public Object[][] getContents() {
		return contents_;
	}

	/**
	 * Each row pairs a key with its value. The value here is one string built by concatenation,
	 * with \n separating its lines.
	 */
	private static final Object[][] contents_ =
	{
		{
			"description", //$NON-NLS-1$
			"Description: "+ //$NON-NLS-1$
		        "Returns all DB2 backup directories, for each DB2 instance on the client, with permission values "+ //$NON-NLS-1$
		        "that do not belong to either the DB2 instance owner or the SYSADM, SYSMAINT, or SYSCTRL group.\n" + //$NON-NLS-1$
			"Commands: FilePerms.exe, groups.exe\n" + //$NON-NLS-1$
			"Default Parameters:\n" + //$NON-NLS-1$
			"Parameter Name:\n" +  //$NON-NLS-1$
			"USER_NAME Default Value: Instance owner\n" + //$NON-NLS-1$
			"GROUP_NAME Default Value: System group mapped with DB2 SYSADM, SYSMAINT, or SYSCTRL group.." //$NON-NLS-1$
		}
	}; // End of contents_

	/**
	 * Equals the key used in contents_, so callers can look up the text without repeating the
	 * literal.
	 */
	public final static String description = "description"; //$NON-NLS-1$
}
