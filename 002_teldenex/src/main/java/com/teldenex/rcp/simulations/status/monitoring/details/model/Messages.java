/*
 * Loads the localized strings of the monitoring model from the messages bundle in this package.
 * When the class loads, NLS fills each public static String field whose name matches a key.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.model;

import org.eclipse.osgi.util.NLS;

/**
 * The Class Messages.
 */
public class Messages extends NLS {
	/**
	 * Bundle base name. The static fields below must keep matching key names in this bundle.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.status.monitoring.details.model.messages"; //$NON-NLS-1$
	public static String MonitoringModel_emtpy;
	public static String MonitoringModel_non_available;
	public static String MonitoringUser_non_available;
	public static String MonitoringUser_unknow;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Instantiates a new messages.
	 */
	private Messages() {
	}

}
