/*
 * Builds a tab manager holding one skills filter tab bound to the context model. Each constructor
 * runs the same setup after the superclass constructor. A tab item is created from getModel(),
 * registered under its key and selected by its fixed index, and then the manager is put into
 * single-tab status. Replacement events are accepted and ignored.
 */
package com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.skills;

import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextTabManager;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.skills.ISkillsFilterTabManager;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ActivitiesSkillsFilterHighTabManager extends AbstractContextTabManager implements
		ISkillsFilterTabManager {

	private static final Logger logger = Logger
			.getLogger(ActivitiesSkillsFilterHighTabManager.class);

	/**
	 * Registers the tab under the key of its fixed tab; a null tab is logged and not added.
	 */
	private void addTabItem(ActivitiesSkillsFilterPrimaryTab tab) {
		if (tab != null) {
			addTabItem(tab.getKey(), tab);
		} else
			logger.error("tabItem == null");
	}

	private void createTabItems() {
		logger.info("createTabItems");

		ActivitiesSkillsFilterTabItem tab;
		Context context;

		context = getModel();
		tab = new ActivitiesSkillsFilterTabItem(context);
		addTabItem(tab);

		// Selects index 0, the SKILLS constant's index, which belongs to the only tab added above.
		setTabSelectedIndex(FixedActivitiesSkillsFilterTab.SKILLS.getIndex());

		setSingleTabStatus(true);
	}

	private void commonConstruction() {
		logger.info("creates a ActivitiesSkillsFilterHighTabManager");

		createTabItems();
	}

	public ActivitiesSkillsFilterHighTabManager(Composite parent, int style) {
		super(parent, style);
		commonConstruction();
	}

	public ActivitiesSkillsFilterHighTabManager(Composite parent, int style,
			Context model) {
		super(parent, style, model);
		commonConstruction();
	}

	public ActivitiesSkillsFilterHighTabManager() {
		this(createDefaultShell(), SWT.NULL);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void objectReplaced(ReplacementEvent event) {
	}

}
