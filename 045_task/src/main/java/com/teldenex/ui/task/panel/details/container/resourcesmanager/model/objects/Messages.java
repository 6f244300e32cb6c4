/*
 * Binds the compatibility-type label strings from a properties bundle to static fields.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS{
	
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.details.container.resourcesmanager.model.objects.messages"; //$NON-NLS-1$
	
	public static String ResourceCompatibilityType_full;
	public static String ResourceCompatibilityType_partial;

	static {
		// Runs once at class load, filling each public static String from the bundle named
		// BUNDLE_NAME.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
