/*
 * Provides the localized names and tooltip texts of the main simulation tabs (home, init,
 * projects, activities, resources, results), read once from a properties bundle when the class is
 * initialized.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 * The Class SimulationTabDic.
 */
public abstract class SimulationTabDic {

	 /**
	  * Must keep its place above the constants, which are initialized in declaration order and
	  * read it through getText. A missing bundle makes getBundle throw, and the class then fails
	  * to load.
	  */
	 private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/simulationTabDic"); //$NON-NLS-1$
	
	/**
	 * An absent key throws MissingResourceException inside static initialization, so every key
	 * used below must exist in the bundle.
	 */
	private static String getText(String key) {
        return bundle.getString(key);
    }
	
	
	// ---- Tabs ----
	
	public static final String SIMULATION_TAB_INIT_TOOLTIPTEXT = SimulationTabDic.getText("simulation.tab.init.tooltiptext");
	
	public static final String SIMULATION_TAB_INIT_NAME = SimulationTabDic.getText("simulation.tab.init.name");
	
	public static final String SIMULATION_TAB_ACTIVITIES_NAME = SimulationTabDic.getText("simulation.tab.activities.name");
	
	public static final String SIMULATION_TAB_ACTIVITIES_TOOLTIPTEXT = SimulationTabDic.getText("simulation.tab.activities.tooltiptext");
	
	public static final String SIMULATION_TAB_RESOURCES_TOOLTIPTEXT = SimulationTabDic.getText("simulation.tab.resources.tooltiptext");
	
	public static final String SIMULATION_TAB_RESULTS_TOOLTIPTEXT = SimulationTabDic.getText("simulation.tab.results.tooltiptext");
	
	public static final String SIMULATION_TAB_RESULTS_NAME = SimulationTabDic.getText("simulation.tab.results.name");
	
	public static final String SIMULATION_TAB_HOME_NAME = SimulationTabDic.getText("simulation.tab.home.name");
	
	public static final String SIMULATION_TAB_PROJECTS_TOOLTIPTEXT = SimulationTabDic.getText("simulation.tab.projects.tooltiptext");
	
	public static final String SIMULATION_TAB_RESOURCES_NAME = SimulationTabDic.getText("simulation.tab.resources.name");
	
	public static final String SIMULATION_TAB_HOME_TOOLTIPTEXT = SimulationTabDic.getText("simulation.tab.home.tooltiptext");
	
	public static final String SIMULATION_TAB_PROJECTS_NAME = SimulationTabDic.getText("simulation.tab.projects.name");
	
	
}
