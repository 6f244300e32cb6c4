/*
 * Label provider for the skill tree that takes each element's icon from IconFactory and passes it
 * through an optional decorator.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.model;

import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.swt.graphics.Image;

/**
 * 
 * Used to decorate the TreeViewer with the list of resources.
 * 
 * 
 */
public class SkillTreeViewLabelProvider extends TreeViewLabelProvider {
	private final static Logger logger = Logger.getLogger(SkillTreeViewLabelProvider.class);
	private final ILabelDecorator deco;


	public SkillTreeViewLabelProvider(final ILabelDecorator deco) {
		this.deco = deco;
		logger.info("SkillTreeViewLabelProvider Object created");
	}


	/**
	 * Defaults to SkillTreeLabelDecorator; the first two SkillFilterModel constructors use this
	 * constructor.
	 */
	public SkillTreeViewLabelProvider() {
		this(new SkillTreeLabelDecorator());
	}


	/**
	 * @see com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewLabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(final Object element) {
		final Image image = IconFactory.getImage(element);
		if (deco != null) {
			final Image decorated = deco.decorateImage(image, element);
			// A null deco and a null decorated image both fall back to the plain icon; for
			// example, SkillLabelDecorator.decorateImage always returns null.
			return decorated != null ? decorated : image;
		} else {
			return image;
		}
	}

}
