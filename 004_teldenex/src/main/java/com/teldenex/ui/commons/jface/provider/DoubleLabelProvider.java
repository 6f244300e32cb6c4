package com.teldenex.ui.commons.jface.provider;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;

/**
 * Fournisseur de label d'une propriété de classe, est attendu une propriété du
 * type double.
 * 
 */
public class DoubleLabelProvider extends PropertyLabelProvider {

	/**
	 * Text shown when the property is not a Double, null included. Empty by default and set per
	 * instance by the three-argument constructor.
	 */
	private String EMPTY = "";

	/**
	 * crée un DoubleLabelProvider
	 * 
	 * @param klazz
	 * @param propertyName
	 */
	public DoubleLabelProvider(final Class<?> klazz, final String propertyName) throws SecurityException,
			NoSuchMethodException {
		super(klazz, propertyName);
	}

	/**
	 * crée un DoubleLabelProvider
	 * 
	 * @param klazz
	 * @param propertyName
	 */
	public DoubleLabelProvider(final Class<?> klazz, final String propertyName, final String empty)
			throws SecurityException, NoSuchMethodException {
		super(klazz, propertyName);
		EMPTY = empty;
	}

	@Override
	public String getText(final Object element) {
		final Object value = getProperty(element);
		if (value instanceof Double) {
			final Double d = (Double) value;
			// Formatted with one decimal through LocaleHelper.
			return LocaleHelper.formatDouble(d.doubleValue(), 1);
		}
		return EMPTY;
	}

	// *******************************************************************************************
	// *** TOOLTIP
	// *******************************************************************************************

	@Override
	public String getToolTipText(final Object element) {
		return getText(element);
	}
}
