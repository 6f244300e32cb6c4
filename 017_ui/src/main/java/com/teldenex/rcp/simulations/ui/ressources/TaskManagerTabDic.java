/*
 * Loads the task-manager tab texts from its resource bundle once, at class initialisation, and
 * exposes each as a constant holding a tab name or tooltip.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class TaskManagerTabDic {
	
	/**
	 * Declared before the constants so it is set when their initialisers run; a missing key makes
	 * class initialisation fail.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/taskManagerTabDic");
	
	private static String getText(String key) {
		return bundle.getString(key);
	}

//------------------------------------------------//
//-- LABEL CONSTANTS                             -//
//------------------------------------------------//	
	public static final String TASKS_MANAGER_TAB_TOOLTIPTEXT = getText("tasks.manager.tab.tooltiptext");
	public static final String PERT_TAB_TOOLTIPTEXT = getText("pert.tab.tooltiptext");
	public static final String TASKS_ACHIEVEMENT_TAB_TOOLTIPTEXT = getText("tasks.achievement.tab.tooltiptext");
	public static final String PERT_TAB_NAME = getText("pert.tab.name");
	public static final String GANTT_TAB_TOOLTIPTEXT = getText("gantt.tab.tooltiptext");
	public static final String GANTT_TAB_NAME = getText("gantt.tab.name");
	public static final String TASKS_ACHIEVEMENT_TAB_NAME = getText("tasks.achievement.tab.name");
	public static final String TASKS_MANAGER_TAB_NAME = getText("tasks.manager.tab.name");

}
