/*
 * Label provider for category trees. Each element's image comes from IconFactory, while text
 * labels come from TreeViewLabelProvider. Creating one is logged.
 */
package com.teldenex.ui.category.manager.model;

import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;

public class CategoryLabelProvider extends TreeViewLabelProvider {
	private static final Logger logger = Logger
	.getLogger(CategoryLabelProvider.class);
	public CategoryLabelProvider() {
		logger.info("CategoryLabelProvider Object created" );
	}

	@Override
	public Image getImage(Object element) {
		return IconFactory.getImage(element);
	}
}
