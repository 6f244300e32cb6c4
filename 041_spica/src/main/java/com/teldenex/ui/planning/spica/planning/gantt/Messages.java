/*
 * Loads this package's localized UI strings from its messages bundle into the public static
 * fields, matching each field by name, when the class is first used.
 */
package com.teldenex.ui.planning.spica.planning.gantt;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.planning.gantt.messages"; //$NON-NLS-1$
	
	public static String SpicaGanttsContainerComposite_default_message;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
	
}
