/*
 * Loads the localized texts shown by the Gantt activity controller for delete confirmations and
 * link or duration errors. When the class loads, NLS.initializeMessages fills each public static
 * String field from the bundle named below, matching keys to field names.
 */
package com.teldenex.ui.gantt.activities.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.gantt.activities.controller.messages";

	/**
	 * Each field name must equal a key in the bundle's properties file, because NLS binds values
	 * by field name.
	 */
	public static String GListener_delete_activity_label;
	public static String GListener_delete_activity_title;

	public static String GListener_delete_start_constraint_title;
	public static String GListener_delete_start_constraint_label;

	public static String GListener_delete_end_constraint_title;
	public static String GListener_delete_end_constraint_label;

	public static String GListener_delete_goal_label;
	public static String GListener_delete_goal_title;


	public static String GListener_delete_link_label;
	public static String GListener_delete_link_title;

	public static String GListener_error_link_title;

	public static String GListener_min_realized_duration_error;

	public static String GListener_relationship_cycle_error;

	public static String GListener_type_of_link_not_supported;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
