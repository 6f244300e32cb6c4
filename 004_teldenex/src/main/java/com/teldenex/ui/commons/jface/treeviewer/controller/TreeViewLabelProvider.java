package com.teldenex.ui.commons.jface.treeviewer.controller;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * org.eclipse.jface.viewers TreeViewerColumn the label provider controls how a
 * TreeViewer shows labels Default : inodes will be displayed with a name
 * property
 * 
 * 
 */
public class TreeViewLabelProvider extends ColumnLabelProvider {

	private final static Logger logger = Logger.getLogger(TreeViewLabelProvider.class);

	public TreeViewLabelProvider() {
		logger.info("creates a TreeViewLabelProvider");
	}

	@Override
	public Image getImage(Object element) {
		// No image by default. Subclasses such as LeafGroupLabelProvider supply icons.
		return null;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof INode) {
			INode<?> node = (INode<?>) element;
			return node.getName();
		}
		// Elements that are not INode get a null label.
		return null;
	}
}
