/*
 * Exception type for DB2 database errors; it adds nothing to DB2Exception. In the tests it is
 * thrown with key HCVNU0042E when a catalogued database can't be connected to.
 */
package any.utils.DB2;

/******************************************************************************
 *  Class for managing the DB2 database exceptions
 *****************************************************************************/

public class DB2DatabaseException extends DB2Exception{

  /**
   * Passes all five values to DB2Exception unchanged and in the same order.
   */
  public DB2DatabaseException(String code, String state,
                                       String msg_key, String prop_key,
                                       String msg) {
    super(code, state, msg_key, prop_key, msg);
  }
  
  /**
   * Like the five-value form, but also hands the args array to DB2Exception as given.
   */
  public DB2DatabaseException(String code, String state,
                                       String msg_key, String prop_key,
                                       String msg, Object[] args) {
    super(code, state, msg_key, prop_key, msg, args);
  }
}
