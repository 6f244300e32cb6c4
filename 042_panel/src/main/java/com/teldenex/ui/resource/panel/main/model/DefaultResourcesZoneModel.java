/*
 * Default model for the resources zone, built with no context.
 */
package com.teldenex.ui.resource.panel.main.model;

public class DefaultResourcesZoneModel extends ResourcesZoneModel {

	public DefaultResourcesZoneModel() {
		super(null);
	}

}
