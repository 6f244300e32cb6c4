/*
 * Empty IRMModel: it offers no elements, no menu, no label and no editing, and only hands back the
 * context it was built with.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.model;

import com.teldenex.rcp.simulations.model.services.context.Context;

/**
 * Model for an empty page, without any element
 * 
 */
public class DefaultRMModel implements IRMModel {

	private Context context;
	
	public DefaultRMModel(Context context) {
		this.context = context;
	}
	
	
	@Override
	public Object[] getElements() {
		// A new zero-length array is returned on each call, so callers never get null here.
		return new Object[0];
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public boolean hasMenu() {
		return false;
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

}
