/*
 * Loads the priorities package's message bundle once, for the default locale, and copies each
 * needed string into a static constant when the class is initialised. The column classes read
 * these constants for titles, tooltips and dialog text.
 */
package com.teldenex.ui.planning.config.panel.priorities;

import java.util.ResourceBundle;

/**
 * Provides internationalized string messages for the priority configuration package
 */
abstract class Messages {

	/** Resource bundle used to get all internationalized messages for this package */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/ui/planning/config/panel/priorities/messages");

	/**
	 * Get the message string
	 * 
	 * @param key message key
	 * @return the message string
	 */
	private static String getText(String key) {
		// Static fields initialise in textual order, so the bundle must stay declared above the
		// constants or this would run with a null bundle. An absent key throws
		// MissingResourceException during class initialisation, and the whole class then fails to
		// load.
		return bundle.getString(key);
	}

	// PRIORITIES
	static final String PRIORITY_ESD_TITLE = getText("priority.esd.title");
	static final String PRIORITY_ESD_DESC = getText("priority.esd.desc");

	static final String PRIORITY_SPT_TITLE = getText("priority.spt.title");
	static final String PRIORITY_SPT_DESC = getText("priority.spt.desc");

	static final String PRIORITY_LPT_TITLE = getText("priority.lpt.title");
	static final String PRIORITY_LPT_DESC = getText("priority.lpt.desc");

	static final String PRIORITY_M_TITLE = getText("priority.m.title");
	static final String PRIORITY_M_DESC = getText("priority.m.desc");

	static final String PRIORITY_UP_TITLE = getText("priority.up.title");
	static final String PRIORITY_UP_DESC = getText("priority.up.desc");
	
	static final String PROJECT_COLUMN_PRIORITY = getText("project.column.priority");
	static final String PROJECT_COLUMN_USERPRIORITY = getText("project.column.userpriority");
	
	static final String RESOURCE_COLUMN_PRIORITY = getText("resource.column.priority");
	static final String RESOURCE_COLUMN_USERPRIORITY = getText("resource.column.userpriority");
	
	// Task Validation Column
	public static final String NO_PLAN_TITLE_LABEL = getText("validation.no.plan.title");
	/**
	 * The NO_PLAN title heads every warning dialog in TaskValidationColumn. This message is shown
	 * when a task is checked while its context has no planner.
	 */
	public static final String NO_PLAN_MESSAGE_LABEL = getText("validation.no.plan.message");
	
	public static final String PROJECT_COLUMN_TITLE_VALIDATION = getText("project.column.title.validation");
	public static final String PROJECT_COLUMN_TOOLTIP_VALIDATION = getText("project.column.tooltip.validation");

	static final String VALIDATION_COLUMN_RIGHTS_TITLE = getText("validation.column.rights.title");
	static final String VALIDATION_COLUMN_RIGHTS_MSG = getText("validation.column.rights.msg");
	
}
