/*
 * Contract for a resources zone whose model can be read and replaced.
 */
package com.teldenex.ui.resource.panel.main.view;

import com.teldenex.ui.resource.panel.main.model.IResourcesZoneModel;

public interface IResourcesZone {
	public void setModel(IResourcesZoneModel model);
	public IResourcesZoneModel getModel();
}
