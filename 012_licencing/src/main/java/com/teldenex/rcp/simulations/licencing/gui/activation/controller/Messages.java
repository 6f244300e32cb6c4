/*
 * Holds the localized texts of the activation controllers. The static block fills each public
 * field, when the class is first used, from the message bundle named by BUNDLE_NAME, matching each
 * key to a field name.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.licencing.gui.activation.controller.messages"; //$NON-NLS-1$

	public static String LicenseEULAController_0;
	public static String LicenseFileExceptionController_0;
	public static String LicenseFileExceptionController_1;
	public static String LicenseFileExceptionController_2;
	public static String LicenseFileExceptionController_5;
	public static String LicenseFileExceptionController_9;
	public static String LicenseFileExceptionController_13;
	public static String LicenseFileExceptionController_15;
	public static String LicenseRegistrationController_1;
	public static String LicenseRegistrationController_2;
	public static String LicenseRegistrationOptionsController_0;
	public static String Licensing_Activation;

	static {
		// NLS gives a field with no key in the bundle a missing-message placeholder rather than
		// null. A renamed field therefore needs its key renamed too.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Not instantiable: only the static fields are used.
	 */
	private Messages() {
	}
}
