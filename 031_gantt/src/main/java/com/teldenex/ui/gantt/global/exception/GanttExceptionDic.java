/*
 * Holds exception messages that are read from a resource bundle once, when the class loads.
 * ResourceBundle.getString throws MissingResourceException for an absent key, so a single missing
 * entry makes class initialisation fail.
 */
package com.teldenex.ui.gantt.global.exception;

import java.util.ResourceBundle;

public abstract class GanttExceptionDic {
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("com/teldenex/ui/gantt/ganttExceptionDic"); //$NON-NLS-1$

	private static String getText(String key) {
		return bundle.getString(key);
	}

	public static final String SERVICES_CONTEXT_NULL = getText("services.context_null"); //$NON-NLS-1$

	public static final String SERVICES_PLANNER_NULL = getText("services.planner.null"); //$NON-NLS-1$

	public static final String SERVICES_PLANNER_NOTVALID = getText("services.planner.notvalid"); //$NON-NLS-1$

	public static final String SERVICES_PROJECT_NULL = getText("services.project_null"); //$NON-NLS-1$

}
