package com.teldenex.ui.planning.spica.planning.reports.resourceusage;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized strings manager.
 * 
 */
public class Messages extends NLS
{
	/**
	 * NLS fills each public static String field from the bundle entry of the same name, so field
	 * names must match the keys.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.planning.reports.resourceusage.messages";

	// ----- EXTERNALIZED STRINGS -----
	public static String SpicaResourceUsageContainerComposite_default_message;

	// ----- CONSTRUCTOR -----
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
		// Prevent from being instantiated
	}
}
