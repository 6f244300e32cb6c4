package com.teldenex.commons.validation;

import java.util.LinkedHashSet;
import java.util.Set;

import com.teldenex.commons.enums.validation.ErrorMessage;

/**
 * Validation of one object, each message kept once in the order found.
 */
public class SimpleValidation<E extends ErrorMessage> implements Validation<E> {

	private final String id;

	private final Set<E> messages = new LinkedHashSet<E>();

	/**
	 * @param id
	 *            id of the validated object
	 */
	public SimpleValidation(String id) {
		this.id = id;
	}

	@Override
	public void addMessage(E message) {
		messages.add(message);
	}

	@Override
	public boolean isEmpty() {
		return messages.isEmpty();
	}

	@Override
	public Set<E> getMessages() {
		return messages;
	}

	@Override
	public String toString() {
		return id + " " + messages;
	}
}
