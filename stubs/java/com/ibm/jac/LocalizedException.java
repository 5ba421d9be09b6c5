/*
 * Stand-in for the collector framework (package com.ibm.jac), which can't be had here: only what
 * the collector and its host use.
 */
package com.ibm.jac;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A checked exception whose message is the catalog's text for its key, or the given text where
 * the catalog has none, with the arguments filled in.
 */
public class LocalizedException extends Exception {

    private String messageKey = null;

    public LocalizedException(String key, String catalog, String text) {
        this(key, catalog, text, null);
    }

    public LocalizedException(String key, String catalog, String text, Object[] args) {
        super(format(key, catalog, text, args));
        messageKey = key;
    }

    public String getMessageKey() {
        return messageKey;
    }

    /**
     * The catalog's entry for the key where the catalog names a ResourceBundle on the class path,
     * else the given text; the arguments are filled in with MessageFormat.
     */
    static String format(String key, String catalog, String text, Object[] args) {
        String pattern = text;
        if (key != null && catalog != null) {
            try {
                pattern = ResourceBundle.getBundle(catalog).getString(key);
            } catch (MissingResourceException mre) {
                // no such catalog or entry: the given text stands
            }
        }
        if (pattern == null || args == null) {
            return pattern;
        }
        return MessageFormat.format(pattern, args);
    }
}
