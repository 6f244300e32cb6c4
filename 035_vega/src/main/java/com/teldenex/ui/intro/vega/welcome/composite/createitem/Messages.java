/*
 * Holds the texts for the create-new panel; at class load, NLS fills each public static field from
 * the properties bundle entry with the same key name.
 */
package com.teldenex.ui.intro.vega.welcome.composite.createitem;

import org.eclipse.osgi.util.NLS;

/**
 * Message Accessor
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.vega.welcome.composite.createitem.messages"; //$NON-NLS-1$
	public static String CreateNewItemComposite_create_new;
	public static String CreateNewItemComposite_new_file;
	public static String CreateNewItemComposite_pf_template;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
