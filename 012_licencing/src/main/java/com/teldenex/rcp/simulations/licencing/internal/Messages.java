/*
 * Holds the licensing user-interface strings. The static initializer passes BUNDLE_NAME and this
 * class to NLS.initializeMessages, which fills each public static String field from the bundle
 * entry whose key matches the field name. Callers read the fields directly once the class has
 * loaded.
 */
package com.teldenex.rcp.simulations.licencing.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle. NLS resolves it to messages.properties in this package
	 * and to locale-specific variants of that file.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.licencing.internal.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a bundle key exactly. A field renamed without its key gets no
	 * text from the bundle.
	 */
	public static String Licensing_22;
	public static String Licensing_49;
	public static String Licensing_Activate;
	public static String Licensing_ActivationURL;
	public static String Licensing_BuyOnline;
	public static String Licensing_BuyURL;
	public static String Licensing_CannotGetLicense;
	public static String Licensing_Company;
	public static String Licensing_Deactivate;
	public static String Licensing_DeactivationURL;
	public static String Licensing_Edition;
	public static String Licensing_Feedback;
	public static String Licensing_FeedbackURL;
	public static String Licensing_ID;
	public static String Licensing_KeyFileName;
	public static String Licensing_LicenseExpired;
	public static String Licensing_LicenseInvalid;
	public static String Licensing_LicenseMissing;
	public static String Licensing_LicenseNeedsActivation;
	public static String Licensing_LicenseNeedsLock;
	public static String Licensing_LicenseNotActivated;

	public static String Licensing_LicenseNotLocked;
	public static String Licensing_LicenseNotValid;
	public static String Licensing_LicenseOK;
	public static String Licensing_LicenseOutdated;
	public static String Licensing_ProductName;
	public static String Licensing_ProductShortName;
	public static String Licensing_Sales;
	public static String Licensing_SalesMail;
	public static String Licensing_Site;
	public static String Licensing_SiteURL;

	public static String Licensing_Support;
	public static String Licensing_SupportURL;
	public static String Licensing_Visit;
	public static String Licensing_Year;
	public static String ProtectionWrapper_13;

	public static String ProtectionWrapper_8;
	public static String ProtectionWrapper_error_message;
	public static String ProtectionWrapper_not_valid_license;
	public static String ProtectionWrapper_invalid_license_data;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is only used through its static fields.
	 */
	private Messages() {
	}
}
