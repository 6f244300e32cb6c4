/*
 * Supplies a checkbox tree model with no roots, nothing checked, and the project's tree label and
 * content providers. The parameterless CheckBoxTreeViewerComposite constructor uses it when no
 * model is given.
 */
package com.teldenex.ui.commons.jface.treeviewer.checkbox.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewLabelProvider;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.log4j.Logger;

public class DefaultCheckBoxTreeViewerModel extends CheckBoxTreeViewerModel {
	
	private static final Logger logger = Logger.getLogger(DefaultCheckBoxTreeViewerModel.class);

	/**
	 * Builds the empty roots and empty selection directly, passing both providers to the abstract
	 * base.
	 */
	public DefaultCheckBoxTreeViewerModel() {
		super(new ArrayList<INode>(), new HashSet<INode>(), new TreeViewLabelProvider(), new TreeViewContentProvider(0, false));
		logger.info("creates a DefaultCheckBoxTreeViewerModel");
	}
}
