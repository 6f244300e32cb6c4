package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * Implemented by views that expose the JFace TreeViewer they display.
 */
public interface ITreeViewerView {
	/**
	 * @return the {@link TreeViewer} of this view.
	 */
	public TreeViewer getTreeViewer();
}
