/*
 * Labels combo entries holding a TimeUnit with the unit's name. Null or any other element yields
 * null text.
 */
package com.teldenex.ui.commons.jface.provider;

import com.teldenex.commons.unit.time.TimeUnit;

import org.eclipse.jface.viewers.LabelProvider;

public class ComboTimeUnitLabelProvider extends LabelProvider {

	@Override
	public String getText(final Object element) {
		if (element == null || !(element instanceof TimeUnit)) {
			return null;
		}
		final TimeUnit timeUnit = (TimeUnit) element;
		return timeUnit.getName();
	}

}
