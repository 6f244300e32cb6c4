/*
 * Loads the warning title and the empty-field and invalid-period texts used by the scheduling
 * periods controller from the properties bundle at class load, through Eclipse NLS; the private
 * constructor keeps the class from being instantiated.
 */
package com.teldenex.ui.planning.config.panel.periods.controller;

import org.eclipse.osgi.util.NLS;

/**
 * Bindings for UI messages.
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.panel.periods.controller.messages"; //$NON-NLS-1$
	public static String SchedulingPeriodsController_message_filed_not_empty;
	public static String SchedulingPeriodsController_warning;
	public static String SchedulingPeriodsController_message_period_not_valid;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
