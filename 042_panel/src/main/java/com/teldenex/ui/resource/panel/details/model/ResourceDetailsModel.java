/*
 * Holds one resource set fixed at construction. A null set is accepted but logged as a warning.
 */
package com.teldenex.ui.resource.panel.details.model;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import org.apache.log4j.Logger;

public class ResourceDetailsModel implements IResourceDetailsModel {

	private static final Logger logger = Logger.getLogger(ResourceDetailsModel.class);
	private final ResourceSet resourceSet;

	public ResourceDetailsModel(final ResourceSet resourceSet) {
		// String concatenation logs a null set as the text null rather than failing.
		logger.info("creates a ResourceDetailsModel : " + resourceSet);
		this.resourceSet = resourceSet;
		if(resourceSet == null) {
			logger.warn("resourceSet == null");
		}
	}
	
	@Override
	public ResourceSet getResourceSet() {
		return resourceSet;
	}
}
