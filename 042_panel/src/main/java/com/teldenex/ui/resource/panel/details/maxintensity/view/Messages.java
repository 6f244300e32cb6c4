/*
 * Holds localized strings for the max-intensity widget. The static block fills each public static
 * field from the bundle named by BUNDLE_NAME when the class loads.
 */
package com.teldenex.ui.resource.panel.details.maxintensity.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.resource.panel.details.maxintensity.view.messages"; //$NON-NLS-1$
	
	public static String ResourceMaxIntensity_max_q;
	public static String ResourceMaxIntensity_by;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		super();
	}
}
