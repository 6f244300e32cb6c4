/*
 * Abstract holder of the root INode array given at construction, returned as-is by getRoots.
 */
package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;

public abstract class TableTreeModel implements ITableTreeModel
{
	protected INode<?>[] roots;
	
	public TableTreeModel(INode<?>[] roots)
	{
		this.roots = roots;
	}

	public INode<?>[] getRoots()
	{
		return roots;
	}
}
