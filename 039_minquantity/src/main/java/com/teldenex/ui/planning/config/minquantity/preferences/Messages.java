/*
 * Holds the localized texts for the scheduling options preference page, including the no-file and
 * no-permission error messages and the quantity label. Eclipse NLS loads them from the preferences
 * messages bundle when the class loads.
 */
package com.teldenex.ui.planning.config.minquantity.preferences;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.minquantity.preferences.messages"; //$NON-NLS-1$
	public static String SchedulingOptionsWorkbenchPreferencePage_no_file_msg;
	public static String SchedulingOptionsWorkbenchPreferencePage_error_msg;
	public static String SchedulingOptionsWorkbenchPreferencePage_no_permission_msg;
	public static String SchedulingOptionsWorkbenchPreferencePage_minutes;
	public static String SchedulingOptionsWorkbenchPreferencePage_qmalbel;
	static
	{
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
