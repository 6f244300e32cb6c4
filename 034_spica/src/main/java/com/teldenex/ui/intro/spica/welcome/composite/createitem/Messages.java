/*
 * Holds the create-item panel's texts; when the class loads, NLS.initializeMessages sets each
 * public static String field from the bundle key of the same name.
 */
package com.teldenex.ui.intro.spica.welcome.composite.createitem;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.welcome.composite.createitem.messages"; //$NON-NLS-1$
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
