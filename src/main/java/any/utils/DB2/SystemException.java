/*
 * Exception type whose constructors pass a message key, property key, text and optional arguments
 * straight to LocalizedException. The shorter forms pass null for the values they lack.
 */
package any.utils.DB2;

import com.ibm.jac.LocalizedException;

public class SystemException extends LocalizedException {

	public SystemException() {
		super(null, null, null);
	}

	public SystemException(String msg) {
		super(null, null, msg, null);
	}

	public SystemException(String msg_key, String prop_key, String msg) {
		super(msg_key, prop_key, msg);
	}

	public SystemException(String msg_key, String prop_key, String msg, Object[] args) {
		super(msg_key, prop_key, msg, args);
	}

}
