/*
 * Holds the selector's translated labels. The static block has NLS fill each public static String
 * field from the messages bundle entry whose key matches the field name, so renaming a field needs
 * a matching key in that bundle.
 */
package com.teldenex.ui.skill.resource.level.selector.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.teldenex.ui.skill.resource.level.selector.view.messages"; //$NON-NLS-1$
	
	public static String ResourceLevelSelector_level_selector;
	public static String ResourceLevelSelector_level_set_name;
	public static String ResourceLevelSelector_unset_button;
	public static String ResourceLevelSelector_value_button;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	private Messages() {
	}

}
