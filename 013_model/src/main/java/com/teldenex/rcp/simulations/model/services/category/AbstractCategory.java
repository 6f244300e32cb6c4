/*
 * Common node type for categories and category folders; each node also serves as a task and
 * resource filter and can be validated.
 */
package com.teldenex.rcp.simulations.model.services.category;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.IIndexedNode;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.validators.IValidateable;

public interface AbstractCategory extends INode<AbstractCategory>,
        TaskFilter, ResourceFilter, IValidateable, IIndexedNode {
    
	public boolean isUsed();
	
	/**
	 * CategoryIndexer uses this context to pick the general, resource or task root that is an
	 * ancestor of the node.
	 */
	public Context getContext();
}
