/*
 * Holds the localized texts for the level selector, filled from a properties bundle through the
 * Eclipse NLS mechanism when the class loads.
 */
package com.teldenex.ui.task.requirement.levels.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.task.requirement.levels.view.messages"; //$NON-NLS-1$

	/**
	 * Each public static String field is matched by name to a key in that bundle.
	 */
	public static String RequirementLevelSelector_to;
	public static String RequirementLevelSelector_from;
	public static String RequirementLevelSelector_level_set_name;
	public static String RequirementLevelSelector_lvl_selector;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
