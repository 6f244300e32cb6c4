/*
 * Holds the localized texts of the activation models: the static initializer fills each public
 * String field from the properties bundle named by BUNDLE_NAME, matching keys to field names.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.licencing.gui.activation.model.messages"; //$NON-NLS-1$

	public static String LicenseActivationModel_activateOffline;
	public static String LicenseActivationModel_activateOnline;
	public static String LicenseActivationModel_deactivateOffline;
	public static String LicenseActivationModel_deactivateOnline;
	public static String LicenseExceptionInfoModel_description;
	public static String LicenseExceptionInfoModel_details;
	public static String LicenseExceptionInfoModel_instructions;
	public static String LicenseExceptionInfoModel_title;
	public static String LicenseFileExceptionModel_description;
	public static String LicenseFileExceptionModel_details;
	public static String LicenseFileExceptionModel_instructions;
	public static String LicenseFileExceptionModel_title;
	public static String LicenseTrialModel_body;
	public static String LicenseTrialModel_incomplete;
	public static String LicenseTrialModel_subject15;
	public static String LicenseTrialModel_subject45;

	static {
		// Runs once at class load, so every field is set before any model reads it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that the class is used only through its static fields.
	 */
	private Messages() {
	}
}
