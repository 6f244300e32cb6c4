/*
 * Eclipse NLS holder: the static block loads the bundle named by BUNDLE_NAME and sets each public
 * static String field from the key with the same name. Renaming a field therefore requires
 * renaming its key. The model classes copy these values into their own constants when those
 * classes load.
 */
package com.teldenex.ui.diagnosis.input.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.diagnosis.input.model.messages"; //$NON-NLS-1$

	public static String DetailDiagnosticActivitiesModel_all_valid;

	public static String DetailDiagnosticActivitiesModel_cannot_be_plan;

	public static String DetailDiagnosticActivitiesModel_no_compatibles_res;

	public static String DetailDiagnosticActivitiesModel_no_requirement;

	public static String DetailDiagnosticActivitiesModel_tasks;

	public static String DetailDiagnosticResourcesModel_all_resources_valid;

	public static String DetailDiagnosticResourcesModel_no_compatibles_tasks;

	public static String DetailDiagnosticResourcesModel_no_roles;

	public static String DetailDiagnosticResourcesModel_resources;

	public static String DetailDiagnosticRolesModel_all_roles_skills_valid;

	public static String DetailDiagnosticRolesModel_role_not_used;

	public static String DetailDiagnosticRolesModel_roles_skills;

	public static String DetailDiagnosticRolesModel_skill_not_use;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that only the static fields are used.
	 */
	private Messages() {
	}
}
