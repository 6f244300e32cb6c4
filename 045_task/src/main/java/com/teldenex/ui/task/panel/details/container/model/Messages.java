/*
 * Holds localized strings: Eclipse NLS loads the named properties bundle into the public static
 * fields, matching each field to a key by name.
 */
package com.teldenex.ui.task.panel.details.container.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.details.container.model.messages"; //$NON-NLS-1$
	public static String DefaultContainerDetailModel_no_selection;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
