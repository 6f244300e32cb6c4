/*
 * Supplies tooltips and icons for resource tree rows. The icon comes from IconFactory and gets a
 * warning or error overlay from the resource's highest validation level. The tooltip lists the
 * validation messages collected for the resource's children, each with its count. Elements that
 * are not resources get the plain icon and the parent class's tooltip.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.commons.enums.Level;
import com.teldenex.commons.enums.validation.ErrorMessage;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.rcp.simulations.commons.jface.decorators.ValidationImageFactory;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.rcp.simulations.ui.util.ItemLabelProvider;
import com.teldenex.ui.commons.resources.Icons;

import java.util.Iterator;

import org.apache.commons.collections.Bag;
import org.eclipse.swt.graphics.Image;

public class NameLabelProvider extends ItemLabelProvider {

	public Image getImage(Object element) {
		return decorateImage(IconFactory.getImage(element), element);
	}

	/**
	 * Passes the class and attribute on to ItemLabelProvider through a raw cast; reflection
	 * failures surface as the declared exceptions.
	 */
	public NameLabelProvider(final Class<?> clazz, final String attribute) throws SecurityException, NoSuchMethodException {
		super((Class) clazz, attribute);
	}
	
	@Override
	public String getToolTipText(final Object element)
	{
		if (element instanceof Resource){
			final Resource r =(Resource)element;
			
			// The Bag counts repeats of each message; when it is empty, the tooltip is just the
			// resource name.
			final Bag errorMessages = r.validate().getChildrenErrorMessages(r.getId());
			if (errorMessages.isEmpty()) return r.getName();
			
			String errorMessageTooltip =  com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.ERRORS + r.getName() +com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.SEMI_COLON;
			
			// uniqueSet visits each distinct message once, and getCount gives its occurrences: a
			// message seen 3 times yields one line with 3 and the plural suffix, while a count of
			// 1 gets no suffix.
			Iterator it = errorMessages.uniqueSet().iterator();
			
			while (it.hasNext()) {
				ErrorMessage error = (ErrorMessage) it.next();
				errorMessageTooltip += com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.LF + error.getMessage() + com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.OPENING_P + error.getLevel() + com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.CLOSING_P + errorMessages.getCount(error) + com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.OCCURENCE;
				if (errorMessages.getCount(error) > 1) errorMessageTooltip += com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.S;
			}
			
			return errorMessageTooltip;
		}
		else return super.getToolTipText(element);
	}

	/**
	 * Validates the resource on every call; a null image, a null validation result, a null level,
	 * or any level other than WARNING and ERROR returns the image unchanged.
	 */
	private static Image decorateImage(Image image, Object element) {

		if (image != null) {
			if (element instanceof Resource) {
				final Resource r = (Resource) element;

				TreeValidation tv = r.validate();
				if (tv != null) {
					Level level = tv.getMaxLevel();
					if (level != null) {
						switch(level){							
							case WARNING:
								image = ValidationImageFactory.getInstance().getImage(image, Icons.DECO_WARNING.image());
								break;
							case ERROR:
								image = ValidationImageFactory.getInstance().getImage(image, Icons.DECO_ERROR.image());
								break;
							default:
								break;
						}						

					}
				}
				
			}
		}
		
		return image;
	}
}
