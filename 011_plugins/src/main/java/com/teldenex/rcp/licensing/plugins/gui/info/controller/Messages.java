/*
 * Holds the localized texts used by the license-information controller. When the class is first
 * loaded, the static initializer fills each public static String field from the key of the same
 * name in the controller package's messages bundle.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.licensing.plugins.gui.info.controller.messages";

	public static String PluginLicenseInfoController_0;
	public static String PluginLicenseInfoController_1;
	public static String PluginLicenseInfoController_10;
	public static String PluginLicenseInfoController_2;
	public static String PluginLicenseInfoController_3;
	
	public static String PluginLicenseInfoController_5;
	public static String PluginLicenseInfoController_6;
	public static String PluginLicenseInfoController_7;
	public static String PluginLicenseInfoController_8;
	public static String PluginLicenseInfoController_9;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor, because the class only holds static fields.
	 */
	private Messages() {}
}
