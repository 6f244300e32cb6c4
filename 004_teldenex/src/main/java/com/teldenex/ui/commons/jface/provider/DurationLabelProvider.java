package com.teldenex.ui.commons.jface.provider;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;

import org.eclipse.swt.graphics.Color;
import org.joda.time.Duration;

/**
 * Fournisseur de label d'une propriété de classe, est atteindue une propriété
 * durations ou double, la méthode getText retournera le nombre de durations
 * formaté à 1 décimale
 * 
 */
public class DurationLabelProvider extends PropertyLabelProvider {

	/**
	 * crée un DurationLabelProvider
	 * 
	 * @param klazz
	 * @param property
	 */
	public DurationLabelProvider(final Class<?> klazz, final String property) throws SecurityException,
			NoSuchMethodException {
		super(klazz, property);
	}

	@Override
	public String getText(final Object element) {
		final Object value = getProperty(element);
		// The unit is read from preferences on every call, so a preference change shows on the
		// next refresh.
		final TimeUnit unit = CommonsActivator.getTimeUnitPreference();
		if (value instanceof Duration) {
			// Millis divided by the unit length: 7,200,000 ms with a length of 3,600,000 gives
			// 2.0.
			final double durationExchangeValue = ((Duration) value).getMillis() / (double) unit.length();
			return LocaleHelper.formatDouble(convertToUnit(unit, durationExchangeValue), 1);
		} else if (value instanceof Double) {
			// A Double is divided by the unit length as it stands, so it must be on the same scale
			// as that length.
			final double durationExchangeValue = ((Double) value).doubleValue() / (double) unit.length();
			return LocaleHelper.formatDouble(convertToUnit(unit, durationExchangeValue), 1);
		} else {
			return "";
		}
	}

	/**
	 * Convertion de la valeur en unité d'heure suivant la durée d'une journée
	 * 
	 * @param unit
	 *            L'unité de conversion
	 * @param value
	 *            La valeur à convertir
	 * @return La valeur convertie suivant l'unité.
	 */
	private double convertToUnit(final TimeUnit unit, final double value) {
		double result = value;
		if (unit.equals(TimeUnit.HOUR)) {
			// Hours only: scaled by the hours-per-day preference over 24. For example, 48 with a
			// preference of 8 gives 16.
			result *= CommonsActivator.getHourInDayPreference() / 24.0;
		}
		return result;
	}

	// *******************************************************************************************
	// *** TOOLTIP
	// *******************************************************************************************

	@Override
	public String getToolTipText(final Object element) {
		return getText(element);
	}

	@Override
	public Color getForeground(final Object element) {
		// Always gray, whatever the element.
		return TColor.GRAY.color();
	}

}
