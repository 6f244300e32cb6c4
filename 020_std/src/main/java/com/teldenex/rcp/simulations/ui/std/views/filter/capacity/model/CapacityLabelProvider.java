/*
 * Provides icons and labels for the capacity tree viewer: images come from IconFactory for each
 * element, and text comes from the inherited TreeViewLabelProvider, passed through an optional
 * ILabelDecorator when one was given.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model;

import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewLabelProvider;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.swt.graphics.Image;

/**
 * Label Provider associated to the treeviewer in capacity view.
 * 
 */
public class CapacityLabelProvider extends TreeViewLabelProvider {

	private static final Logger logger = Logger.getLogger(CapacityLabelProvider.class);

	/**
	 * Null when the no-argument constructor is used, in which case getText returns the inherited
	 * text unchanged.
	 */
	private final ILabelDecorator deco;

	/**
	 * Constructor.
	 * 
	 * @param deco responsible of text decoration
	 */
	public CapacityLabelProvider(final ILabelDecorator deco) {
		super();
		this.deco = deco;
		logger.info("SkillTreeViewLabelProvider Object created");
	}

	/**
	 * Constructor
	 * 
	 */
	public CapacityLabelProvider() {
		this(null);
	}

	public Image getImage(final Object element) {
		return IconFactory.getImage(element);
	}

	@Override
	public String getText(final Object element) {
		if (deco != null) {
			final String text = super.getText(element);
			// The decorator gets both the base text and the element, so it can extend or replace
			// the label.
			return deco.decorateText(text, element);
		}
		
		return super.getText(element);
	}

}
