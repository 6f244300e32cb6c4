/*
 * Enumerates technical error codes, each mapped to a key in the technical-error resource bundle,
 * which is loaded once when the enum class initializes.
 */
package com.teldenex.services.facade.exception;

import java.util.ResourceBundle;

/* --------------------------------------------------------------------------
 * 
 * Technical errors.
 * 
 * ------------------------------------------------------------------------ */

public enum TechnicalError implements IErrorCode {

	NOTFOUND_FACTORY   ("notfound.factory"),
	DATABASE_WRITE     ("database.write"),
	DATABASE_TRANSACTION     ("database.transaction");
	

	private final String key;
	private String value = null;

	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/services/facade/exception/technical-error");
	

	private TechnicalError(String key) {
		this.key = key;
	}

	@Override
	public String getErrorMessage() {
		// Later calls reuse the cached string and skip the bundle; an absent key throws
		// MissingResourceException.
		if (value == null)
			value =  bundle.getString(this.key); 
		return value;
	}
}
