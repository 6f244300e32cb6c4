package com.teldenex.ui.gantt.global.view;

import org.eclipse.osgi.util.NLS;

/**
 * Labels of the gantts' context menus, filled from the messages bundle by field name.
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.gantt.global.view.messages"; //$NON-NLS-1$

	public static String GanttChart_progress;
	public static String GanttChart_new_task;
	public static String GanttChart_new_milestone;
	public static String GanttChart_new_group;
	public static String GanttChart_name;
	public static String GanttChart_to_milestone;
	public static String GanttChart_to_task;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
