package com.teldenex.ui.commons.jface.provider;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;

/**
 * fournisseur de label pour une propriété Pourcent, retourne une chaine mise en
 * pourcent (soit x100)
 */
public class PercentLabelProvider extends PropertyLabelProvider {

	/**
	 * crée un PercentLabelProvider
	 * 
	 * @param klazz
	 * @param propertyName
	 */
	public PercentLabelProvider(final Class<?> klazz, final String propertyName) throws SecurityException,
			NoSuchMethodException {
		super(klazz, propertyName);
	}

	@Override
	public String getText(final Object element) {
		final Object value = getProperty(element);

		// A non-Double or null value gives empty text, and so an empty tooltip.
		if (value == null || !(value instanceof Double)) {
			return "";
		}

		final double vdouble = (Double) value;
		// The value is a fraction: 0.25 becomes formatDouble(25.0) followed by a space and "%".
		final StringBuffer buffer = new StringBuffer(LocaleHelper.formatDouble(vdouble * 100));
		buffer.append(" ");
		buffer.append("%");
		return buffer.toString();
	}

	@Override
	public String getToolTipText(final Object element) {
		final String value = getText(element);

		if (value != null && !value.trim().isEmpty()) {
			return value;
		}

		return "";
	}
}
