/*
 * Holds the translated strings of the licensing activation views as public static fields, which
 * NLS fills from a properties bundle when the class is first loaded. Each field receives the value
 * whose key matches the field name exactly, so renaming a field also requires renaming its key in
 * every language file of the bundle. The field name prefixes group the strings by the view, page
 * or dialog that uses them.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS only to use its static loading; the private constructor prevents instances.
 */
public class Messages extends NLS {
	/**
	 * Base name of the bundle; NLS resolves it through the class loader and picks the
	 * locale-specific variant of the properties file when one exists.
	 */
	private static final String		BUNDLE_NAME	=
													"com.teldenex.rcp.simulations.licencing.gui.activation.view.messages"; //$NON-NLS-1$
	public static String			LicenseContactComposite_9;
	public static String			LicenseContactComposite_france;
	public static String			LicenseContactComposite_text;
	public static String			LicenseContactComposite_uk;
	public static String			LicenseContactComposite_usa_canada;
	public static String			LicenseEULAView_0;
	public static String			LicenseEULAView_obtain_trial_part1;
	public static String			LicenseEULAView_obtain_trial_part2;
	public static String			LicenseEULAView_RequestTrial;
	public static String			LicenseEULAView_SupportNumber;
	public static String			LicenseExceptionInfoDialog_0;
	public static String			LicenseExceptionInfoDialog_1;
	public static String			LicenseFileExceptionComposite_0;
	public static String			LicenseFileExceptionComposite_1;
	public static String			LicenseFileExceptionDialog_0;
	public static String			LicenseFileExceptionDialog_1;
	public static String			LicenseFileExceptionDialog_2;
	public static String			LicenseFileExceptionDialog_3;
	public static String			LicenseOfflineRegistrationController_0;
	public static String			LicenseRegistrationOptionsWizardComposite_15daytrial;

	public static String			LicenseRegistrationOptionsWizardComposite_45daytrial;

	public static String			LicenseRegistrationOptionsWizardComposite_45daytrial_desc;
	public static String			LicenseRegistrationOptionsWizardComposite_offline;

	public static String			LicenseRegistrationOptionsWizardComposite_online;

	public static String			LicenseRegistrationOptionsWizardComposite_roadmap;

	public static String			LicenseRegistrationOptionsWizardComposite_roadmapWebsite;
	public static String			LicenseTrialRequest15Page_description;
	public static String			LicenseTrialRequest15Page_title;
	public static String			LicenseTrialRequest45Page_description;
	public static String			LicenseTrialRequest45Page_title;
	public static String			LicenseTrialRequest45ResultComposite_text;
	public static String			LicenseTrialRequest45ResultPage_1;
	public static String			LicenseTrialRequest45ResultPage_2;
	public static String			LicenseTrialRequestExpectationsComposite_expectations;

	public static String			LicenseTrialRequestExpectationsComposite_roadmap;

	public static String			LicenseTrialRequestExpectationsComposite_roadmapWebsite;
	public static String			LicenseTrialRequestExpectationsComposite_sendform;
	/**
	 * Label texts for the six-field form: company, country, email, first name, last name and
	 * phone.
	 */
	public static String			LicenseTrialRequestForm_company;
	public static String			LicenseTrialRequestForm_country;
	public static String			LicenseTrialRequestForm_email;
	public static String			LicenseTrialRequestForm_firstname;
	public static String			LicenseTrialRequestForm_lastname;

	public static String			LicenseTrialRequestForm_phone;
	/**
	 * Text of the send button in LicenseTrialRequestFormComposite.
	 */
	public static String			LicenseTrialRequestFormComposite_0;
	public static String			Licensing_ActivateOffline;

	public static String			Licensing_ActivateOnline;
	public static String			Licensing_ActivationDeactivation;
	public static String			Licensing_Agree;
	public static String			Licensing_MustAgree;
	public static String			Licensing_Agreement;
	public static String			Licensing_AllFiles;
	public static String			Licensing_Authentification;
	public static String			Licensing_Browse;
	public static String			Licensing_Connecting;
	public static String			Licensing_Deactivate;
	public static String			Licensing_DeactivateOffline;
	public static String			Licensing_DeactivateOnline;
	public static String			Licensing_Description;
	public static String			Licensing_EULA;
	public static String			Licensing_ExplanationOffline;
	public static String			Licensing_ExplanationOnline;
	public static String			Licensing_InvalidFile;
	public static String			Licensing_KeyFile;
	public static String			Licensing_LicenseFile;
	public static String			Licensing_Link;
	public static String			Licensing_Location;
	public static String			Licensing_MustAccept;
	public static String			Licensing_NeedLicense;
	public static String			Licensing_OfflineRegistering;
	public static String			Licensing_OnlineRegistering;
	public static String			Licensing_Paste;
	public static String			Licensing_PasteDescription;
	public static String			Licensing_Proceed;
	public static String			Licensing_Registering;
	public static String			Licensing_RegisteringMode;

	public static String			Licensing_RegisterOffline;

	public static String			Licensing_RegisterOnline;
	public static String			Licensing_SelectRegisteringMode;

	public static String			Licensing_SerialNumber;

	public static String			Licensing_Title;

	public static String			Licensing_UnexpectedError;

	public static String			Licensing_Validation;

	/**
	 * Help texts shown under the send button in LicenseTrialRequestFormComposite.
	 */
	public static String			Licensing_NothingHappens1;

	public static String			Licensing_NothingHappens2;

	public static String			Licensing_NothingHappens3;
	/**
	 * Used both as label text and as the mailto address that the label's click handler opens, so
	 * its value must stay valid as a mail address.
	 */
	public static String			Licensing_NothingHappens4;
	/**
	 * Shown in place of Licensing_NothingHappens4 for one product code name, but only as label
	 * text; the mail link still uses the other string.
	 */
	public static String			Licensing_NothingHappens5;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Constructor
	 */
	private Messages() {
	}
}
