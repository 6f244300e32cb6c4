/*
 * Exposes the resource set whose details the panel shows.
 */
package com.teldenex.ui.resource.panel.details.model;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

public interface IResourceDetailsModel {
	ResourceSet getResourceSet();
}
