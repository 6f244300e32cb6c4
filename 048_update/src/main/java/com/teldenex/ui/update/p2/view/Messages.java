/*
 * Supplies the labels for P2ConfigurationComposite. Index 0 is the group title, 1 and 2 are the
 * two radio buttons, 3 to 6 are the interval entries in combo order and 7 is the checkbox label.
 * The static block fills the fields from the bundle.
 */
package com.teldenex.ui.update.p2.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.update.p2.view.messages"; //$NON-NLS-1$

	public static String P2ConfigurationComposite_0;
	public static String P2ConfigurationComposite_1;
	public static String P2ConfigurationComposite_2;
	public static String P2ConfigurationComposite_3;

	public static String P2ConfigurationComposite_4;

	public static String P2ConfigurationComposite_5;

	public static String P2ConfigurationComposite_6;

	public static String P2ConfigurationComposite_7;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
