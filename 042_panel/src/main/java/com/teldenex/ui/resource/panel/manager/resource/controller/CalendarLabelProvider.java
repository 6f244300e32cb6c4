/*
 * Draws one calendar's column in a resource table as check icons: for each Resource row,
 * hasCalendar on the stored calendar picks a checked, unchecked or half-checked image, and the
 * text is always empty.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.swt.graphics.Image;

public class CalendarLabelProvider extends AbstractLabelProvider {

	private final Calendar calendar;

	public CalendarLabelProvider(final Calendar calendar) {
		this.calendar = calendar;
	}
	
	public String getText(final Object element) {
		return "";
	}
	
	public Image getImage(final Object element) {
		// Rows that are not Resource objects, and any result outside the three listed cases, get
		// no image.
		if (element instanceof Resource) {
			final Resource resource = (Resource) element;
			switch (resource.hasCalendar(calendar)) {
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
