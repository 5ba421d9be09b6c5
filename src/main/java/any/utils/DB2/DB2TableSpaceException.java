/*
 * Exception type for DB2 tablespace errors; it only forwards its arguments to DB2Exception.
 * Callers can catch it apart from the database and instance exceptions.
 */
package any.utils.DB2;

/******************************************************************************
 *  Class for managing the DB2 table space exceptions
 *****************************************************************************/

public class DB2TableSpaceException extends DB2Exception{

  /**
   * Passes all five values to DB2Exception unchanged.
   */
  public DB2TableSpaceException(String code, String state,
                                       String msg_key, String prop_key,
                                       String msg) {
    super(code, state, msg_key, prop_key, msg);
  }
  
  /**
   * Also hands the args array to DB2Exception as given.
   */
  public DB2TableSpaceException(String code, String state,
                                       String msg_key, String prop_key,
                                       String msg, Object[] args) {
    super(code, state, msg_key, prop_key, msg, args);
  }
}
