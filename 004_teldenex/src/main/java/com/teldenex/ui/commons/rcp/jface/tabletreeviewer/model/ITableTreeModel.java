/*
 * Contract for a model that exposes its top-level INode array.
 */
package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;

public interface ITableTreeModel
{
	public INode<?>[] getRoots();
	
}
