/*
 * Supplies localized welcome-screen texts: when the class loads, NLS.initializeMessages fills each
 * public static String field from the message bundle whose key matches the field name.
 */
package com.teldenex.ui.intro.vega.welcome.composite.view;

import org.eclipse.osgi.util.NLS;

/**
 * Title, label and messages for the Spica Vega Welcome Composite.
 *
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.vega.welcome.composite.view.messages"; //$NON-NLS-1$

	/**
	 * Each field name is its bundle key, so renaming a field breaks its lookup.
	 */
	public static String SpicaWelcomeComposite_discover_pf;
	public static String SpicaWelcomeComposite_features;
	public static String SpicaWelcomeComposite_getting_started;
	public static String SpicaWelcomeComposite_dsicover_madagascar;
	public static String SpicaWelcomeComposite_disc_pf_msg_1;
	public static String SpicaWelcomeComposite_disc_pf_msg_2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so no instance is ever created.
	 */
	private Messages() {
	}
}
