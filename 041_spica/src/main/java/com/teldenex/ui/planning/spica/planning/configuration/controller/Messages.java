/*
 * Holds the controller's localized strings; the static block has NLS fill each public static
 * String field from the messages bundle entry whose key matches the field name.
 */
package com.teldenex.ui.planning.spica.planning.configuration.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.planning.configuration.controller.messages";
	
	private Messages() {
		super();
	}

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	public static String SpicaConfigurationController_data_and_planning_synchro;
	public static String SpicaConfigurationController_config_and_planning_not_synchro;
}
