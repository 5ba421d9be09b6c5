/*
 * Carries a DB2 SQL code and SQL state along with the localized message that LocalizedException
 * builds from a message key, property key and text, with or without arguments.
 */
package any.utils.DB2;

import com.ibm.jac.LocalizedException;

/******************************************************************************
 *  Class for managing the DB2 exceptions
 *****************************************************************************/

public class DB2Exception extends LocalizedException{
  private String SQLCode = null;
  private String SQLState = null;

  public DB2Exception(String code, String state,
                                       String msg_key, String prop_key,
                                       String msg) {
    super(msg_key, prop_key, msg);
    SQLCode = code;
    SQLState = state;
  }
  
  public DB2Exception(String code, String state,
                                       String msg_key, String prop_key,
                                       String msg, Object[] args) {
    super(msg_key, prop_key, msg, args);
    SQLCode = code;
    SQLState = state;
  }
  
  /**
   * Returns the code exactly as passed to the constructor, which may be null; getSQLState below
   * works the same way.
   */
  public final String getSQLCode() {
    return SQLCode;
  }

  public final String getSQLState() {
    return SQLState;
  }
}
