package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.IContextPrimaryTab;

/**
 * A primary tab item of the activities profiles filter.
 */
public interface IActivitiesProfilesFilterPrimaryTabItem extends IContextPrimaryTab {
	
	/**
	 * @return the fixed tab.
	 */
	public FixedActivitiesProfilesFilterTab getFixedTab();
	
}
