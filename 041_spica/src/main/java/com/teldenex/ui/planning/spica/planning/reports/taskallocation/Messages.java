package com.teldenex.ui.planning.spica.planning.reports.taskallocation;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized strings manager.
 * 
 */
public class Messages extends NLS
{
	/**
	 * NLS assigns every public static String field from the bundle key with the same name, so
	 * renaming a field also needs the properties key renamed.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.planning.reports.taskallocation.messages";

	// ----- EXTERNALIZED STRINGS -----
	public static String SpicaTaskAllocationContainerComposite_default_message;

	public static String SpicaTaskAllocationContainerComposite_not_available;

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
