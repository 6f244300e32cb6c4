/*
 * Model contract for the resources zone, adding nothing to the context model.
 */
package com.teldenex.ui.resource.panel.main.model;

import com.teldenex.rcp.simulations.ui.model.IContextModel;

public interface IResourcesZoneModel extends IContextModel {

}
