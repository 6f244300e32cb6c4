/*
 * Holds localized UI strings for this package, filled from a resource bundle when the class loads.
 */
package com.teldenex.rcp.simulations.ui.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; each public static field below is set from the key with
	 * the same name.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.actions.messages"; //$NON-NLS-1$
	
	public static String InvalidAction_invalid;
	public static String InvalidAction_invalid_tooltip;
	
	public static String RunSchedulingAction_InvalidActionMessage;
	public static String RunSchedulingAction_InvalidActionText;
	public static String RunSchedulingAction_Scheduling;
	public static String RunSchedulingAction_DisplayingResults;
	
	/**
	 * Title and text for a message about missing privileges.
	 */
	public static String Error_privileges_title;
	public static String Error_privileges_message;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	/**
	 * Private so that the class is used only through its static fields.
	 */
	private Messages() {
	// Nothing to do
	}
}
