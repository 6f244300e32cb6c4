/*
 * Holds the view's localized strings: when the class loads, NLS fills each public static field
 * from the bundle entry whose key equals the field name.
 */
package com.teldenex.rcp.simulations.ui.searchfilter.configuration.view;

import org.eclipse.osgi.util.NLS;

/**
 * This message class manages the messages.properties file
 * 
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, which needs one key per field below.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.searchfilter.configuration.view.messages"; //$NON-NLS-1$

	public static String FilterSettingsComposite_filter_depth;
	public static String FilterSettingsComposite_group_title;
	public static String FilterSettingsComposite_attribute_label;
	public static String FilterSettingsComposite_cancel_button;
	public static String FilterSettingsComposite_apply_button;


	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
