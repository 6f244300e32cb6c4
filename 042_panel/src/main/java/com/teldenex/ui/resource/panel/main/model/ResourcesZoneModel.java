/*
 * Resources zone model that passes its context to the context model and adds no state of its own.
 */
package com.teldenex.ui.resource.panel.main.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.model.ContextModel;

public class ResourcesZoneModel extends ContextModel implements
		IResourcesZoneModel {

	public ResourcesZoneModel(Context context) {
		super(context);
	}

}
