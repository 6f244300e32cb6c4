/*
 * Holds the localized UI strings for the bank holiday view; the static block of NLS fills each
 * public field from the messages bundle named below, matching each field to the key with the same
 * name.
 */
package com.teldenex.ui.schedule.views.holiday.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Bundle base name; the properties files must sit in this package and be named messages.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.schedule.views.holiday.view.messages"; //$NON-NLS-1$
	public static String BankHolidays_Circumstance;
	public static String BankHolidays_Circumstances;
	public static String BankHolidays_DateRange;
	public static String BankHolidays_Dates;
	public static String BankHolidays_Day;
	public static String BankHolidays_From;
	public static String BankHolidays_NonWorking;
	public static String BankHolidays_To;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor, so the class is never instantiated and is used only through its static
	 * fields.
	 */
	private Messages() {
	}
}
