package com.teldenex.rcp.simulations.ui.model;

import com.teldenex.rcp.simulations.model.services.context.Context;

/**
 * Holds the context of a view model.
 */
public class ContextModel implements IContextModel {

	private final Context context;

	public ContextModel(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
