/*
 * Texts for UpdateController, filled by NLS from the controller bundle when the class loads, with
 * each field name as its key. Some are prefixes that get the model source appended; others are
 * String.format patterns.
 */
package com.teldenex.rcp.simulations.ui.dialogs.update.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String	BUNDLE_NAME	= "com.teldenex.rcp.simulations.ui.dialogs.update.controller.messages"; //$NON-NLS-1$

	public static String		UpdateController_verrify_connect;
	public static String		UpdateController_checking_update;
	public static String		UpdateController_checking_update_from;
	public static String		UpdateController_cannot_connect;
	public static String		UpdateController_error_update;
	/**
	 * Format pattern taking one argument, the failure message.
	 */
	public static String		UpdateController_cannot_update;
	public static String		UpdateController_error_while_update;
	public static String		UpdateController_finish;
	/**
	 * Format pattern taking the model source, installed version, available version and
	 * description, in that order.
	 */
	public static String		UpdateController_new_vers_available;
	public static String		UpdateController_success_update;
	public static String		UpdateController_check_update;
	public static String		UpdateController_cannot_retrieve;
	public static String		UpdateController_new_version_available_from;
	public static String		UpdateController_minor_update;
	public static String		UpdateController_software_up_to_date;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
