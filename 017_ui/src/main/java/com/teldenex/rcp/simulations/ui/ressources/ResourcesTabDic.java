/*
 * Supplies the localized tab names and tooltip texts for the resources area as string constants,
 * each looked up once from a properties bundle when the class is first initialized. Static
 * initializers run top to bottom, so the bundle field must stay declared above the constants; a
 * constant declared above it would call getText on a null bundle.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 * The Class ResourcesTabDic.
 */
public abstract class ResourcesTabDic {

	 /**
	  * Loaded for the default locale at class initialization. A missing bundle makes getBundle
	  * throw, and the class then fails to initialize.
	  */
	 private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/resourcesTabDic"); //$NON-NLS-1$
	
	private static String getText(String key) {
        return bundle.getString(key);
    }
	
	
	// ---- Tabs ----
	
	public static final String SKILLS_TAB_NAME = ResourcesTabDic.getText("skills.tab.name");
	
	public static final String CALENDAR_TAB_NAME = ResourcesTabDic.getText("calendar.tab.name");
	
	public static final String CALENDAR_TAB_TOOLTIPTEXT = ResourcesTabDic.getText("calendar.tab.tooltiptext");
	
	public static final String PROFILES_TAB_TOOLTIPTEXT = ResourcesTabDic.getText("profiles.tab.tooltiptext");
	
	public static final String CATEGORIES_TAB_TOOLTIPTEXT = ResourcesTabDic.getText("categories.tab.tooltiptext");
	
	public static final String CAPACITIES_TAB_NAME = ResourcesTabDic.getText("capacities.tab.name");
	
	public static final String PROFILES_TAB_NAME = ResourcesTabDic.getText("profiles.tab.name");
	
	public static final String CATEGORIES_TAB_NAME = ResourcesTabDic.getText("categories.tab.name");
	
	public static final String SKILLS_TAB_TOOLTIPTEXT = ResourcesTabDic.getText("skills.tab.tooltiptext");
	
	public static final String RESOURCES_FILTER_TAB_NAME = ResourcesTabDic.getText("resources.filter.tab.name");
	
	public static final String CAPACITIES_TAB_TOOLTIPTEXT = ResourcesTabDic.getText("capacities.tab.tooltiptext");
	
	public static final String RESOURCES_FILTER_TAB_TOOLTIPTEXT = ResourcesTabDic.getText("resources.filter.tab.tooltiptext");
	
	public static final String RESOURCE_MANAGER_TAB_NAME = ResourcesTabDic.getText("resource.manager.tab.name");
	
	public static final String RESOURCE_MANAGER_TAB_TOOLTIPTEXT = ResourcesTabDic.getText("resource.manager.tab.tooltiptext");
	
	
	
}
