/*
 * Holds the translated strings for this package. The static block has NLS fill each public static
 * String field from the bundle named by BUNDLE_NAME.
 */
package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import org.eclipse.osgi.util.NLS;

/**
 * 
 * NLS For the controller package
 * 
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.resource.panel.manager.resource.editor.controller.messages";//$NON-NLS-1$

	/**
	 * NLS matches each field name to a bundle key, so renaming a field means renaming its key too.
	 */
	public static String ResourceRoleES_confirmation;
	public static String ResourceRoleES_remove_role_part1;
	public static String ResourceRoleES_remove_role_part2;
	public static String ResourceSkillES_confirm;
	public static String ResourceSkillES_remove_skill_P1;

	public static String ResourceSkillES_remove_skill_P2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// Prevents instanciation
	}
}
