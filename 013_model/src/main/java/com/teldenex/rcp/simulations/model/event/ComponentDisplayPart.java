/*
 * Event source tied to both a view id and a context. Two of them are equal when they share the
 * view id and have equal contexts, and two null contexts count as equal.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

/**
 * A {@link DisplayPart} is a widget group (i.e. one composite contained in a given view).
 */
class ComponentDisplayPart extends ViewDisplayPart implements DisplayPart {

	private final Context context;

	ComponentDisplayPart(String viewId, Context context) {
		super (viewId);
		this.context = context;
	}

	@Override
	public int hashCode() {
		// Multiplies the parent hash by the context hash, or by 1 when there is no context.
		return super.hashCode() * (context != null ? context.hashCode() : 1);
	}

	@Override
	public boolean equals(Object obj) {
		// Never equal to an object that is not a ComponentDisplayPart, so a listener registered
		// with a context-bound part matches only events from the same view and context.
		if (!(obj instanceof ComponentDisplayPart))
			return false;

		ComponentDisplayPart other = (ComponentDisplayPart) obj;

		if (!viewId.equals(other.viewId))
			return false;

		if (context == null)
			if (other.context == null)
				return true;
			else
				return false;
		return context.equals(other.context);

	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public String getViewId() {
		return viewId;
	}

	@Override
	public String toString() {
		return "{view = " + viewId + ", context = " + (context == null ? "NONE" : context.getId()) + "}";
	}

}
