package com.teldenex.rcp.simulations.commons;

import java.util.ResourceBundle;

/**
 * Resource bundle for Duration and DurationUnit
 */
public abstract class DurationResources {

	/**
	 * The bundle containing resources associated to Duration and DurationUnit
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/commons/durationResources"); //$NON-NLS-1$

	/**
	 * Returns the string value of a key
	 * 
	 * @param key
	 * @return the string value of a key
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}

	/**
	 * These constants must stay below the bundle field, because static initializers run in textual
	 * order. A missing key throws MissingResourceException and fails class initialization.
	 */
	public static final String MONTH = getText("month");
	public static final String DAY = getText("day");
	public static final String HOUR = getText("hour");
	public static final String WEEK = getText("week");
}
