/*
 * Loads this package's localized strings into the public static fields through NLS, binding each
 * field to the bundle key of the same name when the class is first used.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.resource.panel.manager.resource.controller.messages"; //$NON-NLS-1$

	public static String ResourcesFilterController_mute;

	public static String ResourceTreeTableManagerController_mute;
	
	public static String InnerResourceManagerActionController_error_mute_title;
	public static String InnerResourceManagerActionController_error_mute_msg;
	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
