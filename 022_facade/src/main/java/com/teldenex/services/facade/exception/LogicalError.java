/*
 * Enumerates logical error codes, each holding a key into the logical-error resource bundle;
 * StorageException reads the message from the code when it is built.
 */
package com.teldenex.services.facade.exception;

import java.util.ResourceBundle;

/* --------------------------------------------------------------------------
 *
 * Logical errors.
 *
 * ------------------------------------------------------------------------ */

public enum LogicalError implements IErrorCode {

    ARGUMENT_NULL       ("argument.null"),
    ARGUMENT_INVALID    ("argument.invalid"),
    ARGUMENT_POSITIVE   ("argument.positive"),
    GRAPH_CYCLE         ("graph.cycle"),
    LINK_ALREADY_EXIST  ("links.alreadyexist"),
    XML_IMPORT			("system.xmlimport");

    private final String key;
    private String value = null;

    private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/services/facade/exception/logical-error");

    private LogicalError(String key) {
        this.key = key;
    }

    @Override
    public String getErrorMessage() {
        // The message is looked up only on the first call and cached in the constant; a key
        // missing from the bundle makes getString throw MissingResourceException.
        if (value == null)
            value =  bundle.getString(this.key);
        return value;
    }

}
