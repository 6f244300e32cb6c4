/*
 * Label provider for the project selector tree. It keeps the inherited text handling and takes
 * each element's image from IconFactory.
 */
package com.teldenex.rcp.simulations.ui.selector.projects.controller;

import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;

public class ProjectSelectorLabelProvider extends TreeViewLabelProvider {

	private static final Logger logger = Logger.getLogger(ProjectSelectorLabelProvider.class);

	public ProjectSelectorLabelProvider() {
		super();
		// Logged at info level each time an instance is built.
		logger.info("creates a ProjectSelectorLabelProvider");
	}

	@Override
	public Image getImage(Object element) {
		return IconFactory.getImage(element);
	}
}
