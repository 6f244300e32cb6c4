/*
 * Contract for skills filter primary tabs, adding access to the fixed tab each stands for.
 */
package com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.skills;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.IContextPrimaryTab;

public interface IActivitiesSkillsFilterPrimaryTabItem extends IContextPrimaryTab {

	FixedActivitiesSkillsFilterTab getFixedTab();

}
