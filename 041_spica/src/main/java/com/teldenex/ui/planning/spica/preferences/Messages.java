/*
 * Short and long scheduling-mode labels, filled by NLS from the preferences messages bundle.
 */
package com.teldenex.ui.planning.spica.preferences;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.preferences.messages";

	// ----- EXTERNALIZED STRINGS -----

	public static String SpicaSchedulingMode_auto_long_label;

	public static String SpicaSchedulingMode_auto_short_label;

	public static String SpicaSchedulingMode_manual_long_label;

	public static String SpicaSchedulingMode_manual_short_label;

	// ----- CONSTRUCTOR -----
	
	static
	{
		// Runs at class load, giving each public String field the bundle value whose key matches
		// its name.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{

	}
}
