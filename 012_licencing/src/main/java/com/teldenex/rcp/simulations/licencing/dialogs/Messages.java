/*
 * Holds localized texts for the licence status dialog's title, buttons, prompts and no-licence
 * error; the static block makes NLS load each public String field from the dialogs messages bundle
 * entry of the same name.
 */
package com.teldenex.rcp.simulations.licencing.dialogs;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.licencing.dialogs.messages"; //$NON-NLS-1$

	public static String LicenseStatus_Close;
	public static String LicenseStatus_Deactivate;
	public static String LicenseStatus_Install;
	public static String LicenseStatus_ShowEULA;
	public static String LicenseStatus_Status;
	public static String LicenseStatus_Continue;
	public static String LicenseStatus_Request;
	public static String LicenseStatus_NoLicence;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
