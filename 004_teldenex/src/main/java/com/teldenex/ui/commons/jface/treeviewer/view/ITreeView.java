package com.teldenex.ui.commons.jface.treeviewer.view;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;

/**
 * <p>
 * Defines an interface for a view of TreeViewer.
 * It has a tree viewer and a tree viewer column.
 * </p>
 */
public interface ITreeView {
	
	/**
	 * Returns the tree viewer of this view.
	 * 
	 * @return the tree viewer.
	 */
	TreeViewer getTreeViewer();
	
	/**
	 * Returns the tree viewer column.
	 * 
	 * @return tree viewer column. 
	 */
	TreeViewerColumn geTreeViewerColumn();

}
