/*
 * Holds the translatable texts of the view: when the class loads, NLS fills each public static
 * String field from the key of the same name in the bundle below.
 */
package com.teldenex.ui.diagnosis.input.view;

import org.eclipse.osgi.util.NLS;

/**
 *
 * Class that contains text messages constants for diagnosis package
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.diagnosis.input.view.messages"; //$NON-NLS-1$

	public static String DetailDiagnosisComposite_desc;
	public static String DetailDiagnosisComposite_name;
	public static String DiagnosisComposite_activities;
	public static String DiagnosisComposite_resources;
	public static String DiagnosisComposite_roles_and_skills;

	public static String DiagnosisDialog_title;

	public static String DiagnosisComposite_refreshing;
	public static String DiagnosisComposite_refreshing_title;
	public static String DiagnosisComposite_generate_label;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}

}
