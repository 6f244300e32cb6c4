/*
 * Holds the resource manager's localized texts as string constants, each looked up once from a
 * single resource bundle when the class is first initialized. Callers read the constants directly,
 * and the private lookup is used only to fill them.
 */
package com.teldenex.rcp.simulations.ui.views.resources.manager;

import java.util.ResourceBundle;

public abstract class ResourceManagerDic {

	/**
	 * Loaded with the default locale at class initialization, so a later locale change does not
	 * alter the texts. This field must stay declared above the constants: static initializers run
	 * in textual order, and a constant placed before it would call getText while bundle is still
	 * null.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/views/resources/manager/resourceManagerDic");

	/**
	 * Delegates to ResourceBundle.getString, which throws MissingResourceException for an absent
	 * key. Because it runs during static initialization, one missing key makes the whole class
	 * fail to load with an ExceptionInInitializerError.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}

	/**
	 * Each constant below is computed once. For example, RESOURCE_MANAGER_COLUMN_STARTDATE holds
	 * whatever the bundle maps to resource.manager.column.startdate in the locale active when the
	 * class was loaded.
	 */
	public static final String RESOURCE_MANAGER_COLUMN_STARTDATE = getText("resource.manager.column.startdate");
	public static final String RESOURCE_MANAGER_TOOLBAR_CREATE_RESOURCEGROUP = getText("resource.manager.toolbar.create.resourcegroup");
	public static final String RESOURCE_MANAGER_HELP = getText("resource.manager.help");
	public static final String COEFFICIENT_NAME = getText("coefficient.name");
	public static final String RESOURCE_MANAGER_COLUMN_PERIOD = getText("resource.manager.column.period");
	public static final String RESOURCE_MANAGER_TOOLBAR_CREATE_RESOURCESETROOT = getText("resource.manager.toolbar.create.resourcesetroot");
	public static final String RESOURCE_MANAGER_FILTER_RESETPROFILES = getText("resource.manager.filter.resetprofiles");
	public static final String RESOURCE_MANAGER_COLUMN_PERIOD_TOOLTIPTEXT = getText("resource.manager.column.period.tooltiptext");
	public static final String RESOURCE_MANAGER_FILTER_ALLATTRIBUTES = getText("resource.manager.filter.allattributes");
	public static final String ROLE_NAME = getText("role.name");
	public static final String RESOURCE_MANAGER_COLUMN_COST_TOOLTIPTEXT = getText("resource.manager.column.cost.tooltiptext");
	public static final String RESOURCE_MANAGER_COLUMN_QUANTITY_TOOLTIPTEXT = getText("resource.manager.column.quantity.tooltiptext");
	public static final String RESOURCE_MANAGER_COLUMN_DESCRIPTION = getText("resource.manager.column.description");
	public static final String RESOURCE_MANAGER_COLUMN_NAME_TOOLTIPTEXT = getText("resource.manager.column.name.tooltiptext");
	public static final String RESOURCE_MANAGER_COLUMN_COST = getText("resource.manager.column.cost");
	public static final String RESOURCE_MANAGER_COLUMN_QUANTITY = getText("resource.manager.column.quantity");
	public static final String RESOURCE_MANAGER_COLUMN_ENDDATE = getText("resource.manager.column.enddate");
	public static final String SKILL_NAME = getText("skill.name");
	public static final String RESOURCE_MANAGER_COLUMN_DESCRIPTION_TOOLTIPTEXT = getText("resource.manager.column.description.tooltiptext");
	public static final String CATEGORY_NAME = getText("category.name");
	public static final String RESOURCE_MANAGER_COLUMN_EFFICIENCY_TOOLTIPTEXT = getText("resource.manager.column.efficiency.tooltiptext");
	public static final String CALENDAR_NAME = getText("calendar.name");
	public static final String RESOURCE_MANAGER_TOOLBAR_CREATE_RESOURCESET = getText("resource.manager.toolbar.create.resourceset");
	public static final String RESOURCE_MANAGER_COLUMN_NAME = getText("resource.manager.column.name");
	public static final String RESOURCE_MANAGER_COLUMN_ENDDATE_TOOLTIPTEXT = getText("resource.manager.column.enddate.tooltiptext");
	public static final String RESOURCE_MANAGER_COLUMN_STARTDATE_TOOLTIPTEXT = getText("resource.manager.column.startdate.tooltiptext");
	public static final String ACTION_NO_FILTERED_CATEGORY = getText("action.no.filtered.category");
	public static final String ACTION_FILTERED_CATEGORY = getText("action.filtered.category");
	public static final String RESOURCE_MANAGER_TOOLBAR_DELETE_RESOURCE = getText("resource.manager.toolbar.delete.resource");
	public static final String RESOURCE_MANAGER_COLUMN_EFFICIENCY = getText("resource.manager.column.efficiency");
	public static final String RESOURCE_MANAGER_TOOLBAR_CREATE_RESOURCEGROUPROOT = getText("resource.manager.toolbar.create.resourcegrouproot");

}
