/*
 * Supplies the skills tab. createComposite builds a SkillsFilter widget with a help action.
 * reloadModel wraps the context's root skill folder in a SkillFilterModel and hands it to that
 * widget. The root list is rebuilt from getModel() on each reload.
 */
package com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.skills;

import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.editors.ActivitiesSkillsFilterHelpAction;
import com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.SkillFilterComposite;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.SkillsFilter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class ActivitiesSkillsFilterTabItem extends ActivitiesSkillsFilterPrimaryTab {

	private static final Logger logger = Logger
			.getLogger(ActivitiesSkillsFilterTabItem.class);

	/**
	 * Returns at most one root, the context's skill folder; the list is empty when the context is
	 * null or has no skill folder.
	 */
	protected List<AbstractSkill> getSkillsRoot(Context model) {
		List<AbstractSkill> roots = new ArrayList<AbstractSkill>();

		if (model != null) {
			SkillFolder rootSkillFolder = model.getSkills();

			if (rootSkillFolder != null) {
				if (!roots.contains(rootSkillFolder)) {
					roots.add(rootSkillFolder);
				}
			}
		} else
			logger.error("context == null");

		return roots;
	}

	@Override
	protected void reloadModel() {

		// The cast assumes the composite set by createComposite is a SkillFilterComposite; any
		// other composite throws ClassCastException, while a null one is only logged.
		SkillFilterComposite skillsFilterComposite = (SkillFilterComposite) getComposite();

		if (skillsFilterComposite != null) {

			SkillFilterModel viewModel = new SkillFilterModel(getSkillsRoot(getModel()),
					getModel());

			skillsFilterComposite.setModel(viewModel);

			skillsFilterComposite.expand(3);
		} else
			logger.error("skillsFilterComposite == null");
	}

	@Override
	public void createComposite(Composite parent) {
		// The view id passed to the widget is the ACTIVITIES_SKILLS_FILTER property name.
		SkillsFilter skillsFilter = new SkillsFilter(parent, PropertyType.ACTIVITIES_SKILLS_FILTER
				.toString());
		skillsFilter.setHelpAction(new ActivitiesSkillsFilterHelpAction());
		setComposite(skillsFilter);
	}

	public ActivitiesSkillsFilterTabItem(Context model) {
		super(FixedActivitiesSkillsFilterTab.SKILLS, model);
		logger.info("creates a ActivitiesSkillsFilterTabItem");
	}
}
