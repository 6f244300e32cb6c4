package com.teldenex.ui.commons.jface.provider;

/**
 * Fournisseur de label d'une propriété de classe, la méthode getText retournera
 * la valeur de la propriété sous forme de chaine
 * 
 */
public class StringLabelProvider extends PropertyLabelProvider {

	/**
	 * crée un StringLabelProvider
	 * 
	 * @param klazz
	 * @param property
	 */
	public StringLabelProvider(final Class<?> klazz, final String property) throws SecurityException,
			NoSuchMethodException {
		super(klazz, property);
	}

	@Override
	public String getText(final Object element) {
		final Object value = getProperty(element);
		// Any non-null value uses its toString; null or an element of another class gives empty
		// text.
		if (value != null) {
			return value.toString();
		}
		return "";
	}

	// *******************************************************************************************
	// *** TOOLTIP
	// *******************************************************************************************

	@Override
	public String getToolTipText(final Object element) {
		final String text = getText(element);
		// Blank text, spaces only included, gives an empty tooltip.
		if (text == null || text.trim().isEmpty()) {
			return "";
		}
		return text;
	}
}
