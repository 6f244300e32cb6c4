/*
 * Eager JFace tree content provider over INode objects: the viewer asks getElements for the top
 * level, then calls getChildren, getParent and hasChildren per node, and nodes reporting
 * isDeleted() are treated as leaves with no parent.
 */
package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TableTreeContentProvider 
		implements ITableTreeContentProvider, ITreeContentProvider
{
	private static final Logger logger = Logger.getLogger(TableTreeContentProvider.class);

	public TableTreeContentProvider()
	{
		logger.info("creates a TableTreeContentProvider");
	}

	@Override
	public Object[] getChildren(Object parentElement)
	{
		if(parentElement != null && parentElement instanceof INode<?>)
		{
			INode<?> node=(INode<?>)parentElement;
			// Deleted nodes and non-node elements yield null rather than an empty array.
			if (!node.isDeleted())
			{
				return node.getChildren().toArray();	
			}
		}
		return null;
	}

	@Override
	public Object getParent(Object element)
	{
		if(element != null && element instanceof INode<?>)
		{
			INode<?> node=(INode<?>)element;			
			return node.isDeleted() ? null : node.getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element)
	{
		if(element != null && element instanceof INode<?>)
		{
			INode<?> node = (INode<?>)element;
            // A deleted node reports no children even if its list is non-empty, matching
            // getChildren.
            return node.isDeleted() ? false : !node.getChildren().isEmpty();
		}
		return false;
	}

	@Override
	public Object[] getElements(Object inputElement)
	{
		if (inputElement != null)
		{
			// A single node input shows its children as the top level, not the node itself.
			if (inputElement instanceof INode<?>)
			{				
				return ((INode<?>)inputElement).getChildren().toArray();
			}
			else if (inputElement instanceof INode<?>[])
			{
				INode<?>[] nodes = (INode<?>[])inputElement;
				// An empty array falls through to the shared empty result, so empty or unknown
				// input gives zero rows.
				if (nodes.length > 0)
				{
					return nodes;
				}
			}
		}	
		return new Object[0];
	}

	@Override
	public void dispose()
	{
		//nothing needed
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
		//nothing needed		
	}
}
