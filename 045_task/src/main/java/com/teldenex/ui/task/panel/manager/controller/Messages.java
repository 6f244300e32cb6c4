/*
 * Loads localized strings with the Eclipse NLS mechanism. The static initializer binds each public
 * static String field to the key of the same name in the messages bundle of this package. Fields
 * are grouped by the prefix of the class that shows them, such as the duration and link columns. A
 * key absent from the bundle leaves its field with an NLS missing-message placeholder rather than
 * null.
 */
package com.teldenex.ui.task.panel.manager.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, resolved against the package's messages files.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.controller.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match its bundle key exactly, since NLS binds by name.
	 */
	public static String DurationManager_currentDuration;
	public static String DurationManager_savedDuration;
	public static String DurationManager_validated_task_error_p1;
	public static String DurationManager_validated_task_error_p2;
	public static String DurationManager_validation_error;
	
	public static String LinksManager_link_error_message;
	public static String LinksManager_link_error_title;
	
	public static String NameManager_end_date;
	public static String NameManager_period;
	
	public static String RoleManager_confirm;
	public static String RoleManager_error_delete_msg;
	public static String RoleManager_error_delete_title;
	public static String RoleManager_error_res_type_project_msg;
	public static String RoleManager_error_res_type_task_msg;
	public static String RoleManager_error_res_type_title;
	public static String RoleManager_mess_part_1;
	public static String RoleManager_mess_part_2;
	public static String RoleManager_mess_roleresource_part_1;
	public static String RoleManager_modify_role_message;
	public static String RoleManager_not_yet_impl;
	public static String RoleManager_quantity_of_children;
	public static String RoleManager_resource;
	public static String RoleManager_role;
	public static String RoleManager_warning;
	public static String RoleManager_warning_unable;
	public static String RoleManager_error_load;
	public static String RoleManager_error_load_title;
	public static String RoleManager_validated_task_error_req_p1;
	public static String RoleManager_validated_task_error_req_p2;
	public static String RoleManager_warning_quantity_skill;
	public static String RoleManager_warning_quantity_skill_title;
	
	public static String TasksActionsHandler_error;
	public static String TasksActionsHandler_relation_ship_cycle_error;
	public static String TasksActionsHandler_validation_error;
	
	public static String WorkloadManager_current_workload;
	public static String WorkloadManager_saved_workload;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the holder is never instantiated; all access is through the static fields.
	 */
	private Messages() {
	}
}
