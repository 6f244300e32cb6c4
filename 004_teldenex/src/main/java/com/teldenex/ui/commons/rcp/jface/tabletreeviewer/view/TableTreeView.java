/*
 * Base view wrapping a JFace TreeViewer under an id and translating between the viewer's selection
 * and INode objects: reads take the selection's first element when it is an INode, and writes
 * expand and reveal the given node.
 */
package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

public abstract class TableTreeView implements ITableTreeView
{
	private String viewId;
	private TreeViewer treeViewer;
	
	public TableTreeView(String viewId, TreeViewer treeViewer)
	{
		this.viewId = viewId;		
		this.treeViewer = treeViewer;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeView#getTreeViewer()
	 */
	@Override
	public TreeViewer getTreeViewer()
	{
		return this.treeViewer;
	}
		
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeView#getId()
	 */
	@Override
	public String getId()
	{
		return this.viewId;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeView#getSelectedINode()
	 */
	@Override
	public INode<?> getSelectedINode ()
	{
		INode<?> nodeSelected = null;

		//Get the selected node
		final ISelection selection = this.treeViewer.getSelection();

		// Only tree selections are read; another selection type gives null.
		if(selection != null && selection instanceof ITreeSelection)
		{
			final Object o  = ((ITreeSelection)selection).getFirstElement();
			if(o != null && o instanceof INode<?>)
			{
				nodeSelected = (INode<?>)o;
			}
		}

		return nodeSelected;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeView#getSelectedINodes()
	 */
	@Override
	public List<INode<?>> getSelectedINodes ()
	{
		// A new list per call, empty when the selection's first element is not an INode.
		List<INode<?>>nodesSelected = new LinkedList<INode<?>>();

		//Get the selected node
		final ISelection selection = this.treeViewer.getSelection();

		if(selection != null && selection instanceof ITreeSelection)
		{
			final Object o = ((ITreeSelection)selection).getFirstElement();
			if(o != null && o instanceof INode<?>)
			{
				nodesSelected.add((INode<?>)o);
			}
		}

		return nodesSelected;
	}

	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeView#setSelectedINode(com.teldenex.rcp.simulations.model.services.entity.INode)
	 */
	@Override
	public void setSelectedINode(INode<?> node)
	{
		// A null node is ignored and leaves the current selection untouched.
		if(node != null)
		{
			final TreeViewer treeViewer = this.getTreeViewer();

			final StructuredSelection selection = new StructuredSelection(node);		

			// Expanding first shows the node's children before it is selected.
			treeViewer.setExpandedState(node, true);
			// The true flag asks the viewer to reveal the selected node by scrolling to it.
			treeViewer.setSelection(selection, true);
		}

	}
	
}
