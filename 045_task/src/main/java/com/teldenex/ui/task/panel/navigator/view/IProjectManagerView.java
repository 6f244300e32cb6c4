package com.teldenex.ui.task.panel.navigator.view;

import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;

/**
 * The Interface IProjectManagerView.
 */
public interface IProjectManagerView {
	/**
	 * ProjectManager's view returns its fields as they are at each call, so they are null before
	 * initGUI builds them.
	 */
	public ProjectManagerToolBar getToolBar ();
	/**
	 * Gets the treeViewerComposite.
	 * @return the treeViewerComposite
	 */
	public TreeViewerComposite getTreeViewerComposite ();
}
