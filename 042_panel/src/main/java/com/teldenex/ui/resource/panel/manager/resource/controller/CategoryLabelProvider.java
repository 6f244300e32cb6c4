/*
 * Draws one category's column as check icons with no text: for each Resource row, hasCategory on
 * the stored category picks a checked, unchecked or half-checked image, and UNKNOWN maps to the
 * half-checked one.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.swt.graphics.Image;

public class CategoryLabelProvider extends AbstractLabelProvider {

	private final Category category;

	public CategoryLabelProvider(Category category) {
		this.category = category;
	}

	public String getText(Object element) {
		return "";
	}

	public Image getImage(Object element) {
		if (element instanceof Resource) {
			final Resource resource = (Resource) element;
			final TriValue result = resource.hasCategory(category);
			// The null check comes before the switch because switching on a null enum throws
			// NullPointerException; such rows, like non-Resource elements, show no image.
			if (result != null) {
				switch (result) {
				case TRUE:
					return TIcon.CHECKED.image();
				case FALSE:
					return TIcon.UNCHECKED.image();
				case UNKNOWN:
					return TIcon.MIDCHECKED.image();
				default:
					return null;
				}
			}
		}
		return null;
	}

}
