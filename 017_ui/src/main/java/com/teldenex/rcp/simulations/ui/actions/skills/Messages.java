/*
 * Eclipse NLS message holder: the static block fills each public static field from the messages
 * bundle named by BUNDLE_NAME, matching property keys to field names. Renaming a field therefore
 * requires renaming its key in the bundle.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.actions.skills.messages"; //$NON-NLS-1$
	public static String SkillsActions_roleres_p1;
	public static String CreateRoleResourceAction_create_res;
	public static String CreateRoleResourceFolderAction_create_res_folder;
	public static String DeleteRoleResourceAction_delete_res;
	public static String SkillsActions_folder_p1;
	public static String SkillsActions_folder_p2;
	public static String SkillsActions_role_p1;
	public static String SkillsActions_role_p2;
	public static String SkillsActions_skill_p1;
	public static String SkillsActions_skill_p2;
	public static String SkillsActions_uo_msg;
	public static String SkillsActions_uo_title;
	public static Object SkillsActions_roleresfolder_p1;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because the class only carries static fields.
	 */
	private Messages() {
	}
}
