/*
 * Event announcing a newly created object, of type CREATION and delivered through objectCreated.
 * The string constructors build the source with the shared factory, so a null context gives a
 * view-only source. The issuer variants also record who raised the event.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

public class CreationEvent extends GlobalEvent {

	@Override
	protected EventType getEventType() {
		return EventType.CREATION;
	}

	@Override
	protected void dispatchTo(GlobalEventListener listener) {
		listener.objectCreated(this);
	}

	@Override
	public String toString() {
		return getClass().toString() + " -> " + getTarget() + " : '" + getViewId() + "'";
	}

	public CreationEvent(String viewId, Object target) {
		this(ESF.createEventSource(viewId), target);
	}

	public CreationEvent(String viewId, Context context, Object target) {
		this(ESF.createEventSource(viewId, context), target);
	}

	public CreationEvent(String viewId, Context context, Object target, Object issuer) {
		this(ESF.createEventSource(viewId, context), target, issuer);
	}

	public CreationEvent(DisplayPart source, Object target) {
		super(source, target);
	}

	public CreationEvent(DisplayPart source, Object target, Object issuer) {
		super(source, target, issuer);
	}
}
