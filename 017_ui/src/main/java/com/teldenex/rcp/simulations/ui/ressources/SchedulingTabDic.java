/*
 * Holds the localized names and tooltip texts of the scheduling tab and its sub-tabs (options,
 * timeframe, priorities, log, resource and project filters), all resolved from one properties
 * bundle during class initialization. Callers read plain static strings, and no lookup happens
 * after the class is loaded.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 * The Class SchedulingTabDic.
 */
public abstract class SchedulingTabDic {

	 /**
	  * Initialized first because the constants below depend on it; if this declaration moved
	  * beneath them, their getText calls would see a null bundle.
	  */
	 private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/schedulingTabDic"); //$NON-NLS-1$
	
	/**
	 * Throws MissingResourceException for an absent key, which during static initialization aborts
	 * loading of the whole class.
	 */
	private static String getText(String key) {
        return bundle.getString(key);
    }
	
	
	// ---- Tabs ----
	
	public static final String SCHEDULING_OPTIONS_TAB_TOOLTIPTEXT = SchedulingTabDic.getText("scheduling.options.tab.tooltiptext");
	/**
	 * A new constant here needs its key in the bundle as well, or class initialization fails.
	 */
	public static final String SCHEDULING_RESOURCES_FILTER_TAB_TOOLTIPTEXT = SchedulingTabDic.getText("scheduling.resources.filter.tab.tooltiptext");
	public static final String SCHEDULING_OPTIONS_TIMEFRAME_TAB_NAME = SchedulingTabDic.getText("scheduling.options.timeframe.tab.name");
	public static final String SCHEDULING_TAB_NAME = SchedulingTabDic.getText("scheduling.tab.name");
	public static final String SCHEDULING_OPTIONS_LOG_TAB_TOOLTIPTEXT = SchedulingTabDic.getText("scheduling.options.log.tab.tooltiptext");
	public static final String SCHEDULING_OPTIONS_PRIORITIES_TAB_TOOLTIPTEXT = SchedulingTabDic.getText("scheduling.options.priorities.tab.tooltiptext");
	public static final String SCHEDULING_OPTIONS_TIMEFRAME_TAB_TOOLTIPTEXT = SchedulingTabDic.getText("scheduling.options.timeframe.tab.tooltiptext");
	public static final String SCHEDULING_TAB_TOOLTIPTEXT = SchedulingTabDic.getText("scheduling.tab.tooltiptext");
	public static final String SCHEDULING_OPTIONS_PRIORITIES_TAB_NAME = SchedulingTabDic.getText("scheduling.options.priorities.tab.name");
	public static final String SCHEDULING_PROJECTS_FILTER_TAB_TOOLTIPTEXT = SchedulingTabDic.getText("scheduling.projects.filter.tab.tooltiptext");
	public static final String SCHEDULING_OPTIONS_TAB_NAME = SchedulingTabDic.getText("scheduling.options.tab.name");
	public static final String SCHEDULING_RESOURCES_FILTER_TAB_NAME = SchedulingTabDic.getText("scheduling.resources.filter.tab.name");
	public static final String SCHEDULING_OPTIONS_LOG_TAB_NAME = SchedulingTabDic.getText("scheduling.options.log.tab.name");
	public static final String SCHEDULING_PROJECTS_FILTER_TAB_NAME = SchedulingTabDic.getText("scheduling.projects.filter.tab.name");
}
