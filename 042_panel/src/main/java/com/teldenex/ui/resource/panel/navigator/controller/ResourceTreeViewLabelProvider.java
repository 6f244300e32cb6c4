/*
 * A tree label provider that keeps the superclass text handling but takes every element's image
 * from IconFactory.
 */
package com.teldenex.ui.resource.panel.navigator.controller;

import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;

public class ResourceTreeViewLabelProvider extends TreeViewLabelProvider{

	private static final Logger logger = Logger.getLogger(ResourceTreeViewLabelProvider.class);
	
	public ResourceTreeViewLabelProvider() {
		super();
		logger.info("creates a ResourceTreeViewLabelProvider");
	}

	/**
	 * The image depends only on the element passed in, so an element IconFactory does not
	 * recognise gets whatever IconFactory returns for it.
	 */
	@Override
	public Image getImage(Object element) {
		return IconFactory.getImage(element);
	}

}
