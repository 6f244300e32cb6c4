/*
 * Loads the localized string that gives the schedule button's image path from the resources
 * messages bundle at class load.
 */
package com.teldenex.ui.planning.config.resources;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.resources.messages";

	public static String TImage_shcedule_button;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
