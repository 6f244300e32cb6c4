package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * View wrapping a TreeViewer and exposing its selection as INode values.
 */
public interface ITableTreeView
{
	/**
	 *
	 * @return this TableTreeView TreeViewer
	 */
	public TreeViewer getTreeViewer();
	
	/**
	 * 
	 * @return the ID of this view
	 */
	public String getId();
	
	public INode<?> getSelectedINode ();
	
	public List<INode<?>> getSelectedINodes ();
	
	/**
	 * 
	 * @param selectedNode the INode to force as active (selected).
	 */
	public void setSelectedINode(INode<?> selectedNode);
	
}
