/*
 * Builds event sources: a context-bound part when a context is given, otherwise a view-only part,
 * so a null context never yields a ComponentDisplayPart.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

public class DisplayPartFactory {

	public DisplayPart createEventSource(String viewId, Context context) {
		if (context == null)
			return createEventSource(viewId);
		return new ComponentDisplayPart (viewId, context);
	}

	public DisplayPart createEventSource(String viewId) {
		return new ViewDisplayPart (viewId);
	}
}
