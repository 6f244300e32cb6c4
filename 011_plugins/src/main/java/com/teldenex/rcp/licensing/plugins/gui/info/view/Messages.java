/*
 * Localized labels for the license views, including column headers, status words and button text
 * for the plugin table, the dialog title, and the texts of the serial-key input. NLS fills each
 * field from the view package's messages bundle when the class loads.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.licensing.plugins.gui.info.view.messages";

	public static String PluginLicenseInfoComposite_0;
	public static String PluginLicenseInfoComposite_1;
	public static String PluginLicenseInfoComposite_2;
	public static String PluginLicenseInfoComposite_3;
	public static String PluginLicenseInfoComposite_4;
	public static String PluginLicenseInfoComposite_5;
	public static String PluginLicenseInfoComposite_6;
	public static String PluginLicenseInfoComposite_7;
	public static String PluginLicenseInfoComposite_8;
	public static String PluginsLicenseDialog_0;
	public static String SerialKeyComposite_0;
	public static String SerialKeyComposite_1;
	public static String SerialKeyInputDialog_1;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
