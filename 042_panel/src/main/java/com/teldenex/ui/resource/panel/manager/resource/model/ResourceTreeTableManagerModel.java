package com.teldenex.ui.resource.panel.manager.resource.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;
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
	 * The cast selects the superclass constructor taking a single INode rather than the list one,
	 * so pRes must be an INode at runtime.
	 */
	public ResourceTreeTableManagerModel(final Resource pRes)
	{
		super((INode) pRes);
	}
}
