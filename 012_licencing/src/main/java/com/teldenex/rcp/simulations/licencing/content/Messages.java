/*
 * Holds the localized row labels for the licence table; the static block makes NLS fill each
 * public String field from the entry of the same name in the content messages bundle when the
 * class first loads.
 */
package com.teldenex.rcp.simulations.licencing.content;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.licencing.content.messages"; //$NON-NLS-1$
	public static String LicensingDataProvider_copies_allowed;
	public static String LicensingDataProvider_license_exp_date;
	public static String LicensingDataProvider_license_issue_date;
	public static String LicensingDataProvider_license_number;
	public static String LicensingDataProvider_license_status;
	public static String LicensingDataProvider_license_type;
	public static String LicensingDataProvider_unlimited;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
