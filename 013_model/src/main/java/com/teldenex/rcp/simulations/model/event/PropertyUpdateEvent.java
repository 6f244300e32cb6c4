/*
 * Event reporting that a property of the target changed, typed UPDATE and delivered through
 * objectUpdated. It carries the property name with the old and new values exactly as given.
 * Nothing here compares them, so equal values still make a valid event.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

public class PropertyUpdateEvent extends GlobalEvent {

	private final String property;
	private final Object oldValue;
	private final Object newValue;

	@Override
	protected EventType getEventType() {
		return EventType.UPDATE;
	}

	@Override
	protected void dispatchTo(GlobalEventListener listener) {
		listener.objectUpdated(this);
	}

	public PropertyUpdateEvent(String viewId, Object target, String property, Object oldValue, Object newValue) {
		this(ESF.createEventSource(viewId), target, property, oldValue, newValue);
	}

	public PropertyUpdateEvent(String viewId, Context context, Object target, String property, Object oldValue, Object newValue) {
		this(ESF.createEventSource(viewId, context), target, property, oldValue, newValue);
	}

	/**
	 * A null context falls back to a view-only source. The issuer is stored through setIssuer and
	 * can be replaced later.
	 */
	public PropertyUpdateEvent(String viewId, Context context, Object target, String property, Object oldValue, Object newValue, Object issuer) {
		this(ESF.createEventSource(viewId, context), target, property, oldValue, newValue, issuer);
	}

	public PropertyUpdateEvent(DisplayPart source, Object target, String property, Object oldValue, Object newValue) {
		super(source, target);
		this.property = property;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public PropertyUpdateEvent(DisplayPart source, Object target, String property, Object oldValue, Object newValue, Object issuer) {
		super(source, target, issuer);
		this.property = property;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public String getProperty() {
		return property;
	}

}
