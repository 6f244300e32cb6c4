/*
 * Lazy content provider for a virtual TreeViewer: inputChanged caches the input array, the viewer
 * then calls updateChildCount and updateElement per visible row, and each call pushes its answer
 * back through setChildCount or replace on the same viewer.
 */
package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ILazyTreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

public class VirtualTableTreeContentProvider implements ILazyTreeContentProvider, ITableTreeContentProvider
{
	private static final Logger logger = Logger.getLogger(VirtualTableTreeContentProvider.class);

	private final TreeViewer treeViewer;
	/**
	 * Cached top-level input; null when the input was not an INode array.
	 */
	private INode<?>[] elements;

	public VirtualTableTreeContentProvider(TreeViewer treeViewer)
	{
		this.treeViewer = treeViewer;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
		if (newInput instanceof INode<?>[])
		{
		    elements = (INode<?>[]) newInput;
		}
		else
		{
		    elements = null;
		}
	}

	@Override
	public Object getParent(Object element)
	{
		if (element instanceof INode<?>)
		{
			INode<?> node=(INode<?>)element;
			return node.isDeleted() ? null : node.getParent();
		}
		else
		{
			// Non-node elements are top-level, so their parent is the input array itself.
			return elements;
		}
	}

	@Override
	public void updateChildCount(Object element, int currentChildCount)
	{
		int childCount = 0;

		if (element instanceof INode<?>)
		{
			INode<?> node = (INode<?>) element;
			childCount = getChildren(node).size();
		}

		// Identity check: the input array asks for its own length, so three roots give a count of
		// three.
		if (element == elements)
		{
			childCount = elements.length;
		}

		treeViewer.setChildCount(element, childCount);
	}

	@Override
	public void updateElement(Object parent, int index)
	{
		Object element = null;

		if (parent instanceof INode<?>)
		{
			INode<?> parentNode = (INode<?>) parent;

			List<?> children = this.getChildren(parentNode);

			// An index past the end leaves element null, so the placeholder is not replaced.
			if (children != null && children.size() > index)
			{
				element = children.get(index);
			}
		}
		else if (elements != null)
		{
			if (index < elements.length)
			{
				element = elements[index];
			}
			else
			{
				element = null;
				logger.warn("Element == null");
			}
		}
		else
		{
			element = null;
			logger.warn("Element == null");
		}

		// Replace the placeholder object at the given
		// node/index with the actual element
		if (element != null)
		{
			if (parent != null)
			{
				treeViewer.replace(parent, index, element);
				// Passing -1 makes the viewer learn the new element's child count right after it
				// is placed.
				updateChildCount(element, -1);
			}
			else
			{
				logger.error("Parent == null!");
			}
		}
	}

	@Override
	public void dispose()
	{
		//nothing needed
	}

	/**
	 * Deleted parents get a fresh empty list, so they display as leaves.
	 */
	protected List<?> getChildren(INode<?> parent)
	{
		return parent.isDeleted() ? new LinkedList<INode<?>>() : parent.getChildren();
	}
}
