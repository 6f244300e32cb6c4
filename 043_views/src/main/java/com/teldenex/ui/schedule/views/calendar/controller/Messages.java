/*
 * When the class is first used, the static block loads the messages bundle from this package and
 * NLS fills each public static field whose name matches a key.
 */
package com.teldenex.ui.schedule.views.calendar.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.schedule.views.calendar.controller.messages"; //$NON-NLS-1$

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String CalendarBriefController_presence;
	public static String CalendarBriefController_presence_percent;
	public static String CalendarBriefController_cannot_valid_perc;
	public static String CalendarBriefController_incor_val;

	/**
	 * The private constructor stops instances; only the static fields are used.
	 */
	private Messages() {}
}
