/*
 * Holds the localized strings for the calendar view widgets: NLS.initializeMessages, run once when
 * the class loads, fills each public static String field from the key of the same name in the
 * bundle named by BUNDLE_NAME. The private constructor prevents instances.
 */
package com.teldenex.ui.schedule.views.calendar.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.schedule.views.calendar.view.messages"; //$NON-NLS-1$
	public static String DaySelectionViewer_avail;
	public static String DaySelectionViewer_day;
	public static String DaySelectionViewer_friday;
	public static String DaySelectionViewer_monday;
	public static String DaySelectionViewer_saturday;
	public static String DaySelectionViewer_sunday;
	public static String DaySelectionViewer_thursday;
	public static String DaySelectionViewer_tuesday;
	public static String DaySelectionViewer_wednesday;

	public static String PercentageComposite_cancel;
	public static String PercentageComposite_ok;
	public static String PercentageComposite_reset;
	public static String PercentageComposite_value;

	public static String PercentageInputDialog_cancel;
	public static String PercentageInputDialog_ok;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
			
}
