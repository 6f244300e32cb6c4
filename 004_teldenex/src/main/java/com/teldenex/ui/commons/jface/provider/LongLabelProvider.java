/*
 * Labels a Long property, read through the inherited getter, with its decimal string. Any other
 * value falls back to a placeholder text that can be set per instance. The tooltip repeats the
 * label.
 */
package com.teldenex.ui.commons.jface.provider;

/**
 * LabelProvider pour un objet Long
 * 
 */
public class LongLabelProvider extends PropertyLabelProvider {

	/**
	 * Placeholder returned when the property is not a Long. It defaults to the empty string, and
	 * the three-argument constructor replaces it.
	 */
	private String EMPTY = "";

	/**
	 * crée un LongLabelProvider
	 * 
	 * @param klazz
	 * @param propertyName
	 */
	public LongLabelProvider(final Class<?> klazz, final String propertyName) throws SecurityException,
			NoSuchMethodException {
		super(klazz, propertyName);
	}

	/**
	 * crée un LongLabelProvider
	 * 
	 * @param klazz
	 * @param propertyName
	 */
	public LongLabelProvider(final Class<?> klazz, final String propertyName, final String empty)
			throws SecurityException, NoSuchMethodException {
		super(klazz, propertyName);
		EMPTY = empty;
	}

	@Override
	public String getText(final Object element) {
		final Object value = getProperty(element);
		// A null element, a wrong class, a failed getter call or a non-Long value fall through to
		// the placeholder. Example: 42L gives "42".
		if (value instanceof Long) {
			final Long l = (Long) value;
			return l.toString();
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
