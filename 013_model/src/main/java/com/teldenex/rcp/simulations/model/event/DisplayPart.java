/*
 * Where an event comes from: a view id and an optional context.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

public interface DisplayPart {
	public String getViewId();
	public Context getContext();
}
