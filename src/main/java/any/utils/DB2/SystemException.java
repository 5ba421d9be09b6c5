package any.utils.DB2;

import com.ibm.jac.LocalizedException;

/**
 * Thin wrapper that passes its arguments unchanged to LocalizedException.
 */
public class SystemException extends LocalizedException {

	public SystemException() {
		super(null, null, null);
	}

	/**
	 * Uses the four-argument parent constructor with only the third argument set.
	 */
	public SystemException(java.lang.String s) {
		super(null, null, s, null);
	}

	public SystemException(java.lang.String s, java.lang.String s1, java.lang.String s2) {
		super(s, s1, s2);
	}

	public SystemException(java.lang.String s, java.lang.String s1, java.lang.String s2, java.lang.Object[] arObj) {
		super(s, s1, s2, arObj);
	}

}
