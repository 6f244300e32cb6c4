/*
 * Holds JOB_WAITING, the task name JobDialog shows, filled by NLS from the dialogs bundle when the
 * class loads.
 */
package com.teldenex.rcp.simulations.ui.dialogs;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String	BUNDLE_NAME	= "com.teldenex.rcp.simulations.ui.dialogs.messages"; //$NON-NLS-1$

	public static String		JOB_WAITING;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
