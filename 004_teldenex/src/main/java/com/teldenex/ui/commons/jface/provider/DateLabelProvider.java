package com.teldenex.ui.commons.jface.provider;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;

import org.joda.time.DateTime;

/**
 * Fournisseur de label d'une propriété de classe, est attendue une propriété
 * dates, la méthode getText ne retournera que la date formatée de très loin la
 * plus proche : sans l'heure.
 * 
 */
public class DateLabelProvider extends PropertyLabelProvider {

	// incrément de la date à appliquer
	private final int dayIncrement;

	/**
	 * crée un DateLabelProvider
	 * 
	 * @param klazz
	 * @param property
	 */
	public DateLabelProvider(final Class<?> klazz, final String property) throws SecurityException,
			NoSuchMethodException {
		this(klazz, property, 0);
	}

	/**
	 * crée un DateLabelProvider
	 * 
	 * @param klazz
	 * @param property
	 */
	public DateLabelProvider(final Class<?> klazz, final String property, final int dayIncrement)
			throws SecurityException, NoSuchMethodException {
		super(klazz, property);
		// The stored date is moved by dayIncrement units of TimeUnit.DAY before formatting; the
		// two-argument constructor passes 0.
		this.dayIncrement = dayIncrement;
	}

	@Override
	public String getText(final Object element) {
		final Object value = getProperty(element);
		// Only DateTime values are shown, as a date without the time; anything else, null
		// included, gives null text and tooltip.
		if (value instanceof DateTime) {
			final DateTime date = (DateTime) value;
			return LocaleHelper.formatDate(TimeUnit.DAY.increment(this.dayIncrement, date));
		}
		return null;
	}

	// *******************************************************************************************
	// *** TOOLTIP
	// *******************************************************************************************

	@Override
	public String getToolTipText(final Object element) {
		return getText(element);
	}

}
