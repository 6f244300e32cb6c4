/*
 * Wraps a CheckboxTreeViewer as a TreeView, handing the viewer and its column to the base view. It
 * keeps a typed reference so checkbox operations need no cast.
 */
package com.teldenex.ui.commons.jface.treeviewer.checkbox.view;

import com.teldenex.ui.commons.jface.treeviewer.view.TreeView;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;

public class CheckBoxTreeView extends TreeView implements ICheckBoxTreeView {

	private static final Logger		logger	= Logger.getLogger(CheckBoxTreeView.class);

	/**
	 * The same viewer object the base class receives, stored with its checkbox type.
	 */
	private final CheckboxTreeViewer	checkboxTreeViewer;

	public CheckBoxTreeView(CheckboxTreeViewer checkboxTreeViewer, TreeViewerColumn column) {
		super(checkboxTreeViewer, column);
		this.checkboxTreeViewer = checkboxTreeViewer;
		logger.info("creates a CheckBoxTreeView");
	}

	@Override
	public CheckboxTreeViewer getCheckboxTreeViewer() {
		return checkboxTreeViewer;
	}

}
