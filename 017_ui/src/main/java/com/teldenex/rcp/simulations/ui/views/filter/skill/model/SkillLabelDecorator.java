/*
 * Label decorator that appends " (?)" to the text of skill elements and leaves other text
 * unchanged; it supplies no image and keeps no listeners.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.model;

import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;

import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class SkillLabelDecorator implements ILabelDecorator {
	
	/**
	 * @see org.eclipse.jface.viewers.ILabelDecorator#decorateImage(org.eclipse.swt.graphics.Image, java.lang.Object)
	 */
	public Image decorateImage(final Image image, final Object element) {
		// Returning null means no image decoration; when this decorator is given to
		// SkillTreeViewLabelProvider, that provider then keeps the undecorated icon.
		return null;
	}
	
	/**
	 * @see org.eclipse.jface.viewers.ILabelDecorator#decorateText(java.lang.String, java.lang.Object)
	 */
	public String decorateText(final String text, final Object element) {
		// For example, a skill labelled "Welding" shows as "Welding (?)", while a label of any
		// non-skill element passes through unchanged.
		if (element instanceof AbstractSkill) {
			return text + " (?)";
		} else {
			return text;
		}
	}
	
	/**
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
	}
	
	/**
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
	 */
	public void dispose() {
	}
	
	/**
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		// No property change ever requires the viewer to relabel an element.
		return false;
	}
	
	/**
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
	}
}
