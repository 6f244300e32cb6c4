/*
 * Holds the localized weekday labels that DayPickerController places into its days and minDays
 * arrays, seven entries each. NLS loads the bundle when the class is first used. It then assigns
 * each public static String the value whose key matches the field's name.
 */
package com.teldenex.rcp.simulations.ui.prototypes.datepicker.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS  {
	/**
	 * The properties bundle read by NLS.initializeMessages; field names must match its keys.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.prototypes.datepicker.controller.messages"; //$NON-NLS-1$

	public static String DayPickerController_f;
	public static String DayPickerController_fr;
	public static String DayPickerController_m;
	public static String DayPickerController_mo;
	public static String DayPickerController_s;
	public static String DayPickerController_sa;
	public static String DayPickerController_sun;
	public static String DayPickerController_sund;
	public static String DayPickerController_t;
	public static String DayPickerController_th;
	public static String DayPickerController_thu;
	public static String DayPickerController_tu;
	public static String DayPickerController_w;
	public static String DayPickerController_we;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because the class only holds static fields.
	 */
	private Messages() {
	}
}
