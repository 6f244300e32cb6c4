package com.teldenex.ui.commons.jface.treeviewer.view;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;

/**
 * <p>
 * Represents an implementation of a ITreeView. A view has a tree viewer
 * and a tree viewer column.
 * </p>
 *
 */
public class TreeView implements ITreeView {

	/**
	 * The logger.
	 */
	private static final Logger logger = Logger.getLogger(TreeView.class);
	
	/**
	 * The swt tree viewer.
	 */
	private final TreeViewer treeViewer;
	
	/**
	 * The tree viewer column.
	 */
	private final TreeViewerColumn treeViewerColumn;

	/**
	 * Creates and instance of this class. 
	 * 
	 * @param treeViewer the tree viewer.
	 * @param treeViewerColumn the tree viewer column.
	 */
	public TreeView(TreeViewer treeViewer, TreeViewerColumn treeViewerColumn) {
		// Arguments are stored as given, null included. Both fields are final, so a view always
		// wraps the same viewer and column.
		TreeView.logger.info("creates a TreeView");
		this.treeViewer = treeViewer;
		this.treeViewerColumn = treeViewerColumn;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.ITreeView#getTreeViewer()
	 */
	@Override
	public TreeViewer getTreeViewer() {
		return this.treeViewer;
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.commons.jface.treeviewer.view.ITreeView#geTreeViewerColumn()
	 */
	@Override
	public TreeViewerColumn geTreeViewerColumn() {
		// The method name matches ITreeView; renaming it here alone would break the override.
		return this.treeViewerColumn;
	}

}
