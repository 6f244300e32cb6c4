package com.teldenex.ui.resource.panel.manager.resource.model;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.model.TreeTableManagerModel;

import java.util.List;

/**
 * 
 * Defines the model of the resource tree table manager.
 * 
 */
public class ResourceTreeTableManagerModel extends TreeTableManagerModel<Resource> implements
																			IResourceTreeTableManagerModel
{
	
	/**
	 * Constructs a model from a list of Resources.
	 * 
	 * @param pList
	 *            list of resources.
	 */
	public ResourceTreeTableManagerModel(List<Resource> pList)
	{
		super(pList);
	}
	
	
	public ResourceTreeTableManagerModel()
	{
		super();
	}
	
	
	/**
	 * Uses the superclass constructor taking a single root rather than the list one.
	 */
	public ResourceTreeTableManagerModel(final Resource pRes)
	{
		super(pRes);
	}
}
