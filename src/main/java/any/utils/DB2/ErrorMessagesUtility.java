package any.utils.DB2;

/**
 * Holds a message key, exception type, default text and optional parameters so a caller can build
 * a localized error later; fields are read-only after construction.
 */
public class ErrorMessagesUtility {
	//The message key of the message
	private String messageKey = "";
	//type of exception
	private int exceptionType = 0;
	//message parameters
	private Object[] messageParameters = null;
	//default message
	private String defaultMessage = "";

	//constructor with parameters
	public ErrorMessagesUtility(String messageKey, int exceptionType, String defaultString, Object[] messageParameters){
		this.messageKey = messageKey;
		this.exceptionType = exceptionType;
		this.messageParameters = messageParameters;
		this.defaultMessage = defaultString;
	}

	//constructor without parameters
	public ErrorMessagesUtility(String messageKey, int exceptionType, String defaultString){
		// This constructor leaves messageParameters null, so getMessageParameters returns null
		// rather than an empty array.
		this.messageKey = messageKey;
		this.exceptionType = exceptionType;
		this.defaultMessage = defaultString;
	}

	//method to get message key
	public String getMessageKey(){
		return messageKey;
	}

	//method to get default message
	public String getDefaultMessage(){
		return defaultMessage;
	}

	//method to get message parameters
	public Object[] getMessageParameters(){
		// Returns the caller's array itself, so changes made through it show up here.
		return messageParameters;
	}

	//method to get type of exception
	public int getExceptionType(){
		return exceptionType;
	}
}
