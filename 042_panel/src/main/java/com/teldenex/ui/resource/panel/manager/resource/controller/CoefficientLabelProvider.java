/*
 * Draws one coefficient's column as check icons with no text: for each Resource row,
 * hasCoefficient on the stored coefficient picks a checked, unchecked or half-checked image.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.swt.graphics.Image;

public class CoefficientLabelProvider extends AbstractLabelProvider {

	private final Coefficient coefficient;

	public CoefficientLabelProvider(final Coefficient coefficient) {
		this.coefficient = coefficient;
	}

	public String getText(final Object element) {
		return "";
	}

	public Image getImage(final Object element) {
		if (element instanceof Resource) {
			final Resource resource = (Resource) element;
			// The stored coefficient must be a ResourceCoefficient. The constructor accepts any
			// Coefficient, but another subtype makes this cast throw ClassCastException as soon as
			// a Resource row is drawn.
			switch (resource.hasCoefficient((ResourceCoefficient) coefficient)) {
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
		return null;
	}

}
