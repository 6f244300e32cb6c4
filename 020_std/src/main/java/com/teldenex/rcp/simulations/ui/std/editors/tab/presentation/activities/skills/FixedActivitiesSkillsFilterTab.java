/*
 * Defines the fixed tabs of the activities skills filter, with one constant, SKILLS, backed by an
 * InnerTab to which each DynTab accessor and toString delegate.
 */
package com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.skills;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.InnerTab;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.std.ressources.ActivitiesSkillsDic;
import com.teldenex.ui.commons.swt.dyntab.DynTab;

import org.eclipse.swt.graphics.Image;

public enum FixedActivitiesSkillsFilterTab implements DynTab {

	SKILLS(0, ActivitiesSkillsDic.SKILLS_TAB_NAME, ActivitiesSkillsDic.SKILLS_TAB_TOOLTIPTEXT,
			TIcon.SKILLS_PNG);

	private final InnerTab innerTab;

	private FixedActivitiesSkillsFilterTab(int index, String name, String toolTipText,
			TIcon tabIcon) {
		// The InnerTab's first argument is the constant's name in lower case, "skills" for SKILLS;
		// its index 0 is what the tab manager selects.
		innerTab = new InnerTab(name().toLowerCase(), index, name, toolTipText, tabIcon);
	}

	@Override
	public int getIndex() {
		return innerTab.getIndex();
	}

	@Override
	public String getName() {
		return innerTab.getName();
	}

	@Override
	public String getToolTipText() {
		return innerTab.getToolTipText();
	}

	@Override
	public Image getIcon() {
		return innerTab.getIcon();
	}

	@Override
	public String getKey() {
		return innerTab.getKey();
	}

	@Override
	public String toString() {
		return innerTab.toString();
	}

}
