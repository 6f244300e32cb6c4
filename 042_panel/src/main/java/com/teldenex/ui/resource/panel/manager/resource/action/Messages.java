/*
 * Holds the localized strings for this action package. The static block has NLS fill each public
 * static String field from the bundle named by BUNDLE_NAME by matching field names to keys, so a
 * renamed field needs the same key in the bundle. The private constructor stops instances from
 * being made.
 */
package com.teldenex.ui.resource.panel.manager.resource.action;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.resource.panel.manager.resource.action.messages"; //$NON-NLS-1$

	public static String EActionsShortCut_copy;
	public static String EActionsShortCut_cut;
	public static String EActionsShortCut_delete;
	public static String EActionsShortCut_enter;
	public static String EActionsShortCut_paste;

	public static String MuteToPermanentResourceAction_permanent_resource;
	public static String MuteToPermanentResourceAction_permanent_resource_tooltip;

	public static String MuteToResourceAction_resource;
	public static String MuteToResourceAction_resource_tooltip;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
