/*
 * Holds localized strings for the level-values controllers. NLS.initializeMessages fills each
 * public static String field when the class loads, matching field names to keys in the bundle
 * named by BUNDLE_NAME.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("all")
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.skill.levelvalues.controller.messages";
	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}
	public static String LevelValuesTableController_denied_action;

	public static String LevelValuesTableController_invalid_remove;
	public static String LevelValuesTableController_invalid_remove_message;
	public static String LevelValuesTableController_level_set;
	public static String LevelValuesTableController_message_used_part1;
	public static String LevelValuesTableController_message_used_part2;
	static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
