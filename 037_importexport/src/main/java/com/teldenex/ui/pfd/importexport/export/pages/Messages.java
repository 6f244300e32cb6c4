/*
 * Holds the export wizard pages' titles, messages and column labels as public static String
 * fields, which NLS fills by reflection from the bundle named below as soon as the class loads.
 * The pages read the fields directly; there is no lookup method.
 */
package com.teldenex.ui.pfd.importexport.export.pages;

import org.eclipse.osgi.util.NLS;

/**
 * Localized titles and messages of the export wizard pages; NLS fills the fields from the
 * messages bundle of this package when the class loads.
 */
public class Messages extends NLS {
	/**
	 * The base name of the properties bundle, given as a package path; moving the bundle without
	 * changing this leaves the fields unfilled.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.export.pages.messages"; //$NON-NLS-1$
	/**
	 * Each field name is a key of the bundle: renaming a field without renaming its key in the
	 * properties file leaves it without its text.
	 */
	public static String ExportPFDCapacitiesPage_column_label;
	/**
	 * Pairs named part1 and part2 hold two pieces of one title or message, kept as separate keys.
	 */
	public static String ExportPFDCapacitiesPage_msg_part1;
	public static String ExportPFDCapacitiesPage_msg_part2;
	public static String ExportPFDCapacitiesPage_title_part1;
	public static String ExportPFDCapacitiesPage_title_part2;
	public static String ExportPFDCategoriesPage_column_label;
	public static String ExportPFDCategoriesPage_msg;
	public static String ExportPFDCategoriesPage_msg_detail;
	public static String ExportPFDCategoriesPage_title_part1;
	public static String ExportPFDCategoriesPage_title_part2;
	public static String ExportPFDDirectoryPage_msg;
	public static String ExportPFDDirectoryPage_title_part1;
	public static String ExportPFDDirectoryPage_title_part2;
	public static String ExportPFDProfilsPage_error_msg;
	public static String ExportPFDProfilsPage_msg;
	public static String ExportPFDProfilsPage_title_part1;
	public static String ExportPFDProfilsPage_title_part2;
	public static String ExportPFDProjectsPage_column_label;
	public static String ExportPFDProjectsPage_msg;
	public static String ExportPFDProjectsPage_msg_detail;
	public static String ExportPFDProjectsPage_title_part1;
	public static String ExportPFDProjectsPage_title_part2;
	public static String ExportPFDResourcesPage_column_label;
	public static String ExportPFDResourcesPage_msg;
	public static String ExportPFDResourcesPage_msg_part1;
	public static String ExportPFDResourcesPage_msg_part2;
	public static String ExportPFDResourcesPage_title_part1;
	public static String ExportPFDResourcesPage_title_part2;
	public static String ExportPFDSkillsPages_column_label;
	public static String ExportPFDSkillsPages_msg_part1;
	public static String ExportPFDSkillsPages_msg_part2;
	public static String ExportPFDSkillsPages_title_part1;
	public static String ExportPFDSkillsPages_title_part2;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, since the class is only read through its static fields.
	 */
	private Messages() {
	}
}
