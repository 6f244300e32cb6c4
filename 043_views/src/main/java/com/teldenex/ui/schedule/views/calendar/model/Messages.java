package com.teldenex.ui.schedule.views.calendar.model;

import org.eclipse.osgi.util.NLS;

/**
 * <p>
 * The NLS messages class for this plugin.
 * </p>
 * 
 * 
 */
public class Messages extends NLS {
	/**
	 * Field names below must match keys in this bundle; NLS fills them when the class loads.
	 */
	private static final String	BUNDLE_NAME	= "com.teldenex.ui.schedule.views.calendar.model.messages";	//$NON-NLS-1$

	public static String				CalendarBriefModel_custom_user_date_Selection;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
