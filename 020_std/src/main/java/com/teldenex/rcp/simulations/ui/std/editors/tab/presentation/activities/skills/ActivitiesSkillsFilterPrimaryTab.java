/*
 * Abstract base for the skills filter primary tabs: it passes its fixed tab and context to the
 * context tab superclass, logs the creation and keeps the fixed tab so callers can read which enum
 * constant the tab stands for.
 */
package com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.skills;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextPrimaryTab;

import org.apache.log4j.Logger;

public abstract class ActivitiesSkillsFilterPrimaryTab extends
		AbstractContextPrimaryTab implements IActivitiesSkillsFilterPrimaryTabItem {

	private static final Logger logger = Logger
			.getLogger(ActivitiesSkillsFilterPrimaryTab.class);

	private final FixedActivitiesSkillsFilterTab fixedTab;

	public ActivitiesSkillsFilterPrimaryTab(FixedActivitiesSkillsFilterTab fixedTab,
			Context context) {
		super(fixedTab, context);
		logger.info("creates a ActivitiesSkillsFilterPrimaryTab : " + fixedTab
				+ ", context : " + context);
		this.fixedTab = fixedTab;
	}

	public FixedActivitiesSkillsFilterTab getFixedTab() {
		return fixedTab;
	}

}
