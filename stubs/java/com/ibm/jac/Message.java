/*
 * Stand-in for the collector framework (package com.ibm.jac), which can't be had here: only what
 * the collector and its host use.
 */
package com.ibm.jac;

import java.util.Vector;

/**
 * What a collector returns: the rows of one table (row 0 holds the column names), or an error
 * message's key and text.
 */
public class Message {

    private String tableName = null;

    private String messageKey = null;

    private String messageText = null;

    private Vector dataVector = new Vector();

    public Message(String tableName) {
        this.tableName = tableName;
    }

    Message(String messageKey, String messageText) {
        this.messageKey = messageKey;
        this.messageText = messageText;
    }

    public Vector getDataVector() {
        return dataVector;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * The key of an error message; null for a table's rows.
     */
    public String getMessageKey() {
        return messageKey;
    }

    public String getMessageText() {
        return messageText;
    }
}
