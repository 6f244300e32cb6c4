/*
 * Loads localized texts for the capacity actions handler and manager controller from one resource
 * bundle: the static block runs NLS.initializeMessages when the class is first used and fills each
 * public static String field from the bundle key of the same name.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller;

import org.eclipse.osgi.util.NLS;

/**
 * Messages associated to the capacity controller.
 * 
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle. It must match the bundle's package path and file name,
	 * or the fields get NLS missing-message text instead of translations.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller.messages"; //$NON-NLS-1$

	public static String CapacityActionsHandler_calendar_message_p1;
	public static String CapacityActionsHandler_calendar_message_p2;

	public static String CapacityActionsHandler_coef_message_p1;
	public static String CapacityActionsHandler_coef_message_p2;

	public static String CapacityActionsHandler_folder_message_p1;
	public static String CapacityActionsHandler_folder_message_p2;

	public static String CapacityActionsHandler_end_cannot_paste_msg_type1;
	public static String CapacityActionsHandler_end_cannot_paste_msg_type2;

	public static String CapacityActionsHandler_intro_cannot_paste;
	public static String CapacityActionsHandler_title_illegal_paste;

	public static String CapacityManagerController_title;
	public static String CapacityManagerController_part1;
	public static String CapacityManagerController_part2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
