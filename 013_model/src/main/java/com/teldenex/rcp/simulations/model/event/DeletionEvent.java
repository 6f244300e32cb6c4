/*
 * Event announcing a removed object, of type DELETION and delivered through objectDeleted. Unlike
 * most events, the dispatcher still delivers it when its target is already marked deleted. A null
 * context in the string constructors gives a view-only source.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

public class DeletionEvent extends GlobalEvent {

	@Override
	protected EventType getEventType() {
		return EventType.DELETION;
	}

	@Override
	protected void dispatchTo(GlobalEventListener listener) {
		listener.objectDeleted(this);
	}

	@Override
	public String toString() {
		return getClass().toString() + " -> " + getTarget() + " : '" + getViewId() + "'";
	}

	public DeletionEvent(String viewId, Object target) {
		this(ESF.createEventSource(viewId), target);
	}

	public DeletionEvent(String viewId, Context context, Object target) {
		this(ESF.createEventSource(viewId, context), target);
	}

	public DeletionEvent(String viewId, Context context, Object target, Object issuer) {
		this(ESF.createEventSource(viewId, context), target, issuer);
	}

	public DeletionEvent(DisplayPart source, Object target) {
		super(source, target);
	}

	public DeletionEvent(DisplayPart source, Object target, Object issuer) {
		super(source, target, issuer);
	}
}
