/*
 * Holds the localized strings of the schedule composite and the schedules preference page. In the
 * static block, NLS.initializeMessages binds each public static field to the key of the same name
 * in this package's messages bundle before any field is read.
 */
package com.teldenex.ui.commons.preferences.schedules;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.commons.preferences.schedules.messages"; //$NON-NLS-1$
	public static String ScheduleComposite_add_tp;
	public static String ScheduleComposite_from;
	public static String ScheduleComposite_hour_in_a_day;
	public static String ScheduleComposite_info;
	public static String ScheduleComposite_interval;
	public static String ScheduleComposite_inv_per_interval_message;
	public static String ScheduleComposite_inv_per_interval_title;
	public static String ScheduleComposite_inv_per_message;
	public static String ScheduleComposite_inv_per_title;
	public static String ScheduleComposite_remove_tp;
	public static String ScheduleComposite_to;
	public static String SchedulesFieldEditorPreferencePage_d;
	public static String SchedulesFieldEditorPreferencePage_h;
	public static String SchedulesFieldEditorPreferencePage_restart_msg;
	public static String SchedulesFieldEditorPreferencePage_restart_title;
	public static String SchedulesFieldEditorPreferencePage_timeunit_info;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor: the class serves only as a holder of static fields.
	 */
	private Messages() {
	}
}
