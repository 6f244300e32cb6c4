package com.teldenex.rcp.simulations.ui.util;

import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.commons.jface.provider.StringLabelProvider;

import org.eclipse.swt.graphics.Image;

/**
 * String label provider taking its images from the IconFactory.
 */
public class ItemLabelProvider extends StringLabelProvider {

	/**
	 * Creates a new ItemLabelProvider
	 */
	public ItemLabelProvider(Class<?> clazz, String methodName) throws SecurityException, NoSuchMethodException {
		// The raw cast adapts Class<?> to the base constructor, which declares the same reflection
		// exceptions.
		super((Class) clazz, methodName);
	}

	@Override
	public Image getImage(Object element) {
		return IconFactory.getImage(element);
	}
}
