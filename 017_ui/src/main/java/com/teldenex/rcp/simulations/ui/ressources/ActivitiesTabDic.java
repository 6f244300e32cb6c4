/*
 * Exposes the localized names and tooltip texts of the activities, projects, profiles, capacities,
 * categories, links, task manager, task details and Gantt tabs as string constants, each read once
 * from a single resource bundle when the class is first initialized.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class ActivitiesTabDic {

	/**
	 * Declared before every constant because static fields initialize in textual order; placed
	 * below them, getText would run while bundle is still null and class initialization would fail
	 * with a NullPointerException. The bundle is resolved for the default locale at load time, so
	 * a later locale change does not alter the constants.
	 */
	private static ResourceBundle		bundle	= ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/activitiesTabDic"); //$NON-NLS-1$

	// activities tab
	public static final String			TASK_DETAILS_TOOLTIPTEXT	= getText("task.details.tooltiptext"); //$NON-NLS-1$
	public static final String			LINKS_TAB_TOOLTIPTEXT		= getText("links.tab.tooltiptext"); //$NON-NLS-1$
	public static final String			TASK_CALENDAR				= getText("task.calendar"); //$NON-NLS-1$
	public static final String			ACTIVITIES_TAB_NAME			= getText("activities.tab.name"); //$NON-NLS-1$
	public static final String			PROFILES_TAB_TOOLTIPTEXT	= getText("profiles.tab.tooltiptext"); //$NON-NLS-1$
	public static final String			PROFILES_TAB2_TOOLTIPTEXT	= getText("profiles.tab2.tooltiptext"); //$NON-NLS-1$
	public static final String			LINKS_TAB_NAME				= getText("links.tab.name"); //$NON-NLS-1$
	public static final String			PROJECTS_TAB_TOOLTIPTEXT	= getText("projects.tab.tooltiptext"); //$NON-NLS-1$
	public static final String			CATEGORIES_TAB_TOOLTIPTEXT	= getText("categories.tab.tooltiptext"); //$NON-NLS-1$
	public static final String			ACTIVITIES_TAB_TOOLTIPTEXT	= getText("activities.tab.tooltiptext"); //$NON-NLS-1$
	public static final String			TASK_MANAGER_TAB_NAME		= getText("task.manager.tab.name"); //$NON-NLS-1$
	public static final String			CATEGORIES_TAB_NAME			= getText("categories.tab.name"); //$NON-NLS-1$
	public static final String			CAPACITIES_TAB_NAME			= getText("capacities.tab.name"); //$NON-NLS-1$
	public static final String			PROFILES_TAB_NAME			= getText("profiles.tab.name"); //$NON-NLS-1$
	public static final String			PROFILES_TAB2_NAME			= getText("profiles.tab2.name"); //$NON-NLS-1$
	public static final String			CAPACITIES_TAB_TOOLTIPTEXT	= getText("capacities.tab.tooltiptext"); //$NON-NLS-1$
	public static final String			TASK_DETAILS_NAME			= getText("task.details.name"); //$NON-NLS-1$
	public static final String			PROJECTS_TAB_NAME			= getText("projects.tab.name"); //$NON-NLS-1$
	public static final String			TASK_MANAGER_TAB_TOOLTIPTEXT= getText("task.manager.tab.tooltiptext");
	public static final String			GANTT_TAB_TOOLTIPTEXT		= getText("gantt.tab.tooltiptext");
	public static final String			GANTT_TAB_NAME				= getText("gantt.tab.name");

	/**
	 * @param key Le code de la chaine à récupérer.
	 * @return La chaine correspondant au code en paramètre.
	 */
	private static String getText(final String key) {
		// Throws MissingResourceException when the key is absent; since every caller is a static
		// initializer, one missing key makes loading the whole class fail rather than yielding a
		// single empty label.
		return bundle.getString(key);
	}

}
