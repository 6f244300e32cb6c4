package com.teldenex.ui.commons.jface.treeviewer.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.List;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;

/**
 * <p>
 * Represents an interface for model of a tree viewer composite.<br />
 * A model is defined by :
 * </p>
 * <ul>
 * <li>a list of nodes (roots)</li>
 * <li>a label provider</li>
 * <li>a content provider</li>
 * </ul>
 *
 */
public interface ITreeViewerModel {	

	/**
	 * Returns the roots of this model.
	 *
	 * @return the roots.
	 */
	public List<? extends INode> getRoots();
	
	/** 
	 * Returns the label provider of this model.
	 * 
	 * @return the label provider of this model
	 */
	public ColumnLabelProvider getLabelProvider();
	
	/**
	 * Returns the content provider of this model.
	 * 
	 * @return the content provider of this model
	 */
	public IContentProvider getContentProvider();
	
	/** Refreshes the content of this model. */
	public void refresh();

}
