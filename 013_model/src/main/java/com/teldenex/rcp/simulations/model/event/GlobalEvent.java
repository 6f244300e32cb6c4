/*
 * Base for events carrying a source part, a target object and an optional issuer. Subclasses
 * report their EventType, which the dispatcher uses for filtering, and implement dispatchTo to
 * call the matching listener method. getSource returns the source's context, while getEventSource
 * returns the part itself.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

public abstract class GlobalEvent {

	protected static final DisplayPartFactory ESF = new DisplayPartFactory();

	protected Object issuer;
	protected final Object target;
	protected final DisplayPart source;

	protected abstract EventType getEventType();

	protected GlobalEvent(DisplayPart source, Object target) {
		this.source = source;
		this.target = target;
	}

	protected GlobalEvent(DisplayPart source, Object target, Object issuer) {
		this.source = source;
		this.target = target;
		setIssuer(issuer);
	}

	public void setIssuer(Object issuer) {
		this.issuer = issuer;
	}

	protected abstract void dispatchTo(GlobalEventListener listener);

	public String getViewId() {
		return this.source.getViewId();
	}

	public Object getTarget() {
		return target;
	}

	public Context getSource() {
		return this.source.getContext();
	}

	public Object getIssuer() {
		return this.issuer;
	}

	public DisplayPart getEventSource() {
		return this.source;
	}

}
