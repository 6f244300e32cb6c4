/*
 * Holds localized strings for the skill filter controller; NLS.initializeMessages fills each
 * public static String field from the messages bundle by matching the field name to a key when the
 * class loads.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.views.filter.skill.controller.messages"; //$NON-NLS-1$
	public static String SkillFilterController_delete_resource_msg;
	public static String SkillFilterController_elem_used_title;
	public static String SkillFilterController_res;
	public static String SkillFilterController_used;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
