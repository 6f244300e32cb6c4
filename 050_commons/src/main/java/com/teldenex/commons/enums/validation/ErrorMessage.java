package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * A validation message: its text and its severity.
 */
public interface ErrorMessage {

	String getMessage();

	Level getLevel();
}
