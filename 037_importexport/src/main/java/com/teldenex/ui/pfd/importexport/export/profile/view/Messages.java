/*
 * Holds the localized texts for the profile step of the export wizard: column headers, button
 * label, information text, legend and confirmation dialogs. NLS fills each public static field
 * from the bundle key of the same name when the class loads.
 */
package com.teldenex.ui.pfd.importexport.export.profile.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.export.profile.view.messages"; //$NON-NLS-1$

	public static String ExportProfilesComposite_clean_all;

	public static String ExportProfilesComposite_comments;

	/**
	 * Question for the clear-all dialog; the caller appends "?".
	 */
	public static String ExportProfilesComposite_confirm_msg;

	/**
	 * Question for removing chosen profiles; the caller appends the profile labels in brackets and
	 * "?".
	 */
	public static String ExportProfilesComposite_confirm_msg_single;

	public static String ExportProfilesComposite_confirm_title;

	public static String ExportProfilesComposite_editable_legend;

	public static String ExportProfilesComposite_file;

	public static String ExportProfilesComposite_info;

	public static String ExportProfilesComposite_profile;

	/**
	 * Shown together with part2 in the information text, joined by ". ".
	 */
	public static String ExportProfilesComposite_profiles_msg_part1;

	public static String ExportProfilesComposite_profiles_msg_part2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
