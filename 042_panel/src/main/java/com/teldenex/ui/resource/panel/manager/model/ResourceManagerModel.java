/*
 * Base resource manager model: each constructor passes straight to ResourceTreeTableManagerModel
 * with no roots, a list of roots or a single root, and the class adds the IResourceManagerModel
 * type.
 */
package com.teldenex.ui.resource.panel.manager.model;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.ui.resource.panel.manager.resource.model.ResourceTreeTableManagerModel;

import java.util.List;

/**
 * Model for the resource manager.
 * 
 */
public class ResourceManagerModel extends ResourceTreeTableManagerModel implements IResourceManagerModel {

	/**
	 * Default Constructor
	 */
	public ResourceManagerModel() {
		super();

	}

	public ResourceManagerModel(List<Resource> roots) {
		super(roots);
	}

	public ResourceManagerModel(Resource root) {
		super(root);
	}
}
