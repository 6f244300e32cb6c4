/*
 * Exposes the localized names and tooltips of the KPI and scenario manager tabs, read once from a
 * properties bundle at class initialization; a missing bundle or key makes the class fail to load.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 * The Class ScenarioTabDic.
 */
public abstract class ScenarioTabDic {

	 private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/scenarioTabDic"); //$NON-NLS-1$
	
	private static String getText(String key) {
        return bundle.getString(key);
    }
	
	
	// ---- Tabs ----
	
	public static final String KPI_TAB_NAME = ScenarioTabDic.getText("kpi.tab.name");
	
	public static final String KPI_TAB_TOOLTIPTEXT = ScenarioTabDic.getText("kpi.tab.tooltiptext");
	
	public static final String SCENARIO_MANAGER_TAB_TOOLTIPTEXT = ScenarioTabDic.getText("scenario.manager.tab.tooltiptext");
	
	public static final String SCENARIO_MANAGER_TAB_NAME = ScenarioTabDic.getText("scenario.manager.tab.name");

}
