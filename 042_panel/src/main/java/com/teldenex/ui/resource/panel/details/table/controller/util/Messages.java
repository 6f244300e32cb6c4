/*
 * An NLS subclass whose public static String fields are filled from a properties bundle when the
 * class is first loaded. The name of each field is the key looked up in that bundle.
 */
package com.teldenex.ui.resource.panel.details.table.controller.util;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * This base name must match the location of the messages properties file, or the fields will
	 * not get their text.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.resource.panel.details.table.controller.util.messages"; //$NON-NLS-1$

    // --- Messages --------------------------------------------------------------
    
	public static String LevelUtils_level;
	public static String LevelUtils_default;
	public static String LevelUtils_level_set;

	/**
	 * These five parts are joined with newlines by LevelUtils when a skill has no level set.
	 */
	public static String LevelUtils_level_set_help_part1;
	public static String LevelUtils_level_set_help_part2;
	public static String LevelUtils_level_set_help_part3;
	public static String LevelUtils_level_set_help_part4;
	public static String LevelUtils_level_set_help_part5;
    // -----------------------------------------------------------------------------
	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because the class holds only static text.
	 */
	private Messages() {
	}
	
}
