/*
 * Exposes localized calendar strings as static fields, which NLS fills from the messages bundle
 * when the class first loads.
 */
package com.teldenex.rcp.simulations.commons.widgets.calendar;

import org.eclipse.osgi.util.NLS;

/**
 * Globalization
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.commons.widgets.calendar.messages"; //$NON-NLS-1$

	/**
	 * NLS sets each public static String field to the bundle value whose key matches the field's
	 * name.
	 */
	public static String YearCalendar_next;
	public static String YearCalendar_previous;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
