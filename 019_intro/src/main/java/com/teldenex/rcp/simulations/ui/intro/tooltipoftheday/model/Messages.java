/*
 * Holds the tooltip title and text strings, which NLS fills by field name from the messages
 * properties bundle when the class loads.
 */
package com.teldenex.rcp.simulations.ui.intro.tooltipoftheday.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.intro.tooltipoftheday.model.messages"; //$NON-NLS-1$
	public static String PFToolTip_text;
	public static String PFToolTip_title;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
