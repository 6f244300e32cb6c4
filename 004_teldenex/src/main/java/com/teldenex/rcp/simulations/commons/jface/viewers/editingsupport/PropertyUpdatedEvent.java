package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import java.util.EventObject;

/**
 * Sent by a PropertyEditingSupport after it has set a property of an element: the source is the
 * edited element.
 */
public class PropertyUpdatedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final String property;
	private final Object oldValue;
	private final Object newValue;

	public PropertyUpdatedEvent(Object source, String property, Object oldValue, Object newValue) {
		super(source);
		this.property = property;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getProperty() {
		return property;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
