/*
 * Holds the localized strings for the import wizard pages as public static fields. When the class
 * is first loaded, the static block has Eclipse NLS read the properties bundle named by
 * BUNDLE_NAME. NLS then assigns each field the value whose key matches the field's name, so
 * callers read the fields directly and never create an instance.
 */
package com.teldenex.ui.pfd.importexport.imprt.pages;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * This is a base name, not a file path: NLS resolves it to messages.properties in this package
	 * and prefers a variant for the current locale when one exists.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.imprt.pages.messages"; //$NON-NLS-1$
	/**
	 * Each field name must equal a key in the bundle exactly, so renaming a field without renaming
	 * its key leaves that field without its text.
	 */
	public static String ImportPFDCapacitiesPage_column_label;
	public static String ImportPFDCapacitiesPage_msg;
	public static String ImportPFDCapacitiesPage_msg_part1;
	public static String ImportPFDCapacitiesPage_msg_part2;
	public static String ImportPFDCapacitiesPage_msg_part3;
	public static String ImportPFDCapacitiesPage_title_part1;
	public static String ImportPFDCapacitiesPage_title_part2;
	public static String ImportPFDCategoriesPage_cat_desc_part_3;
	public static String ImportPFDCategoriesPage_column_label;
	public static String ImportPFDCategoriesPage_msg;
	public static String ImportPFDCategoriesPage_msg_part1;
	public static String ImportPFDCategoriesPage_msg_part2;
	public static String ImportPFDCategoriesPage_title_part1;
	public static String ImportPFDCategoriesPage_title_part2;
	public static String ImportPFDFileSelectionPage_msg1;
	public static String ImportPFDFileSelectionPage_msg2;
	public static String ImportPFDFileSelectionPage_not_valid_file;
	public static String ImportPFDFileSelectionPage_not_valid_fp;
	public static String ImportPFDFileSelectionPage_title_part1;
	public static String ImportPFDFileSelectionPage_title_part2;
	public static String ImportPFDProjectsPage_column_label;
	public static String ImportPFDProjectsPage_msg;
	public static String ImportPFDProjectsPage_msg_part1;
	public static String ImportPFDProjectsPage_msg_part2;
	public static String ImportPFDProjectsPage_msg_part3;
	public static String ImportPFDProjectsPage_title_part1;
	public static String ImportPFDProjectsPage_title_part2;
	public static String ImportPFDResourcesPage_column_label;
	public static String ImportPFDResourcesPage_msg;
	public static String ImportPFDResourcesPage_msg_part1;
	public static String ImportPFDResourcesPage_msg_part2;
	public static String ImportPFDResourcesPage_msg_part3;
	public static String ImportPFDResourcesPage_msg_part4;
	public static String ImportPFDResourcesPage_title_part1;
	public static String ImportPFDResourcesPage_title_part2;
	public static String ImportPFDSkillsPage_column_label;
	public static String ImportPFDSkillsPage_msg;
	public static String ImportPFDSkillsPage_msg_part1;
	public static String ImportPFDSkillsPage_msg_part2;
	public static String ImportPFDSkillsPage_msg_part3;
	public static String ImportPFDSkillsPage_title_part1;
	public static String ImportPFDSkillsPage_title_part2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class cannot be instantiated; every use goes through the static fields filled
	 * in by the static block.
	 */
	private Messages() {
	}
}
