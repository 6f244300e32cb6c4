/*
 * Labels a DateTime property, read through the inherited getter, with LocaleHelper's date-and-time
 * format. The tooltip shows the same text.
 */
package com.teldenex.ui.commons.jface.provider;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;

import org.joda.time.DateTime;

public class DateTimeLabelProvider extends PropertyLabelProvider {

	public DateTimeLabelProvider(final Class<?> klazz, final String property) throws SecurityException,
			NoSuchMethodException {
		super(klazz, property);
	}

	@Override
	public String getText(final Object element) {
		final Object value = getProperty(element);

		// A null element, a wrong class, a failed getter call or a non-DateTime value all give
		// null text.
		if (value instanceof DateTime) {
			final DateTime date = (DateTime) value;
			return LocaleHelper.formatDateTime(date);
		}

		return null;
	}

	// *******************************************************************************************
	// *** TOOLTIP
	// *******************************************************************************************

	@Override
	public String getToolTipText(final Object element) {
		// The tooltip repeats the label, so it is null whenever the label is.
		return getText(element);
	}
}
