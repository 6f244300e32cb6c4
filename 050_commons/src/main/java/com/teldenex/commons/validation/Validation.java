package com.teldenex.commons.validation;

import java.util.Set;

import com.teldenex.commons.enums.validation.ErrorMessage;

/**
 * Messages found when validating one object.
 */
public interface Validation<E extends ErrorMessage> {

	void addMessage(E message);

	/**
	 * @return true when no message was found
	 */
	boolean isEmpty();

	Set<E> getMessages();
}
