/*
 * Holds the welcome page's localised strings: the static block fills each public static String
 * field from the messages bundle by matching property keys to field names, so renaming a field
 * means renaming its key too.
 */
package com.teldenex.ui.intro.spica.welcome.composite.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.welcome.composite.view.messages"; //$NON-NLS-1$
	public static String SpicaWelcomeComposite_disc_pf_msg_1;
	public static String SpicaWelcomeComposite_disc_pf_msg_2;
	public static String SpicaWelcomeComposite_discover_pf;
	public static String SpicaWelcomeComposite_dsicover_madagascar;
	public static String SpicaWelcomeComposite_features;
	public static String SpicaWelcomeComposite_getting_started;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
