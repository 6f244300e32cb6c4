package com.teldenex.ui.planning.spica.planning;

import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;

/**
 * Panels that display results of a TaskPlanner passed in through setModel.
 */
public interface ISpicaResultsViewPanel {
	
	/** 
	 * Defines planner used by this panel
	 * 
	 * @param planner used planner
	 */
	public void setModel(TaskPlanner planner);

}
