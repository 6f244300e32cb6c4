/*
 * Holds the translated texts for the 'Add role on project' wizard. The static block has Eclipse
 * NLS fill each public static String field from the bundle entry whose key equals the field name.
 * A field without a matching key gets a placeholder text from NLS instead of a real message.
 * Renaming a field therefore needs the same change in the properties files.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.roleonproject;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("nls")
public class Messages extends NLS {
	
	
	/**
	 * The base name of the properties bundle in this package. NLS looks up locale variants of it.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.view.wizard.roleonproject.messages"; //$NON-NLS-1$
	
	public static String AddRoleOnProjectComposite_project_mess_part_2;
	public static String AddRoleOnProjectComposite_project_mess_part_1;
	public static String AddRoleOnProjectComposite_project_default_mess;
	public static String AddRoleOnProjectComposite_project_child_mess_part_2;
	public static String AddRoleOnProjectComposite_project_child_mess_part_1;
	public static String AddRoleOnProjectComposite_resource;
	public static String AddRoleOnProjectComposite_project_child_default_mess;
	public static String AddRoleOnProjectComposite_role;
	public static String AddRoleOnProjectWizardModel_undef;
	public static String AddRoleOnProjectWizardPage_message;
	public static String AddRoleOnProjectWizardPage_roleresource_message;
	public static String AddRoleOnProjectWizardPage_title;
	public static String AddRoleOnProjectWizard_error;
	public static String AddRoleOnProjectWizard_resource;
	public static String AddRoleOnProjectWizard_role;
	public static String AddRoleOnProjectWizard_title_part_1;
	public static String AddRoleOnProjectWizard_title_part_2;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	/**
	 * Only the static fields are used, so no instance is ever created.
	 */
	private Messages() {}
}
