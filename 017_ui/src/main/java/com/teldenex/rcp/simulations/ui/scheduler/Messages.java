package com.teldenex.rcp.simulations.ui.scheduler;

import org.eclipse.osgi.util.NLS;

/**
 * Labels of the planning run (job names and the failure dialog).
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.scheduler.messages"; //$NON-NLS-1$

	public static String SCHEDULING;
	public static String CALCULATING;
	public static String DISPLAY_RESULT;
	public static String CONFIGURATION_ERROR;
	public static String CONFIGURATION_ERROR_INVALID;
	public static String OK;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
