/*
 * Holds localized text for the monitoring dialog; the static block fills each public static String
 * from the bundle named BUNDLE_NAME, matching field names to keys.
 */
package com.teldenex.rcp.simulations.status.monitoring.details;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.status.monitoring.details.messages"; //$NON-NLS-1$
	
	public static String MonitoringDialog_monitoring_dialog_title;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
