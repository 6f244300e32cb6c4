/*
 * Eclipse NLS message holder: on class load the static block fills each public static String field
 * from the matching key in the messages properties bundle.
 */
package com.teldenex.rcp.simulations.ui.searchfilter.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.searchfilter.view.messages"; //$NON-NLS-1$

	public static String FilterTextComposite_type_text_filter;

	public static String FilterTextComposite_apply;

	public static String FilterTextComposite_settings;

	static {

		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
