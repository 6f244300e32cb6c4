/*
 * Panel that shows a profiles filter tree for a context and broadcasts the checked leaf skills as
 * a global selection event tagged with this panel's ID. The tree is built in createUserInterface,
 * and a refresh re-sends the current selection.
 */
package com.teldenex.ui.resource.panel.filter;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.activities.skills.action.ResourcesProfilesFilterHelpAction;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.ProfilesFilter;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.SkillFilterComposite;
import com.teldenex.rcp.simulations.ui.views.skills.model.SkillsList;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;

import org.eclipse.swt.widgets.Composite;

public class ResourceProfilesFilterViewPanel extends ViewPanel<Context> {

	public static final String ID = "com.teldenex.ui.category.panel.resource.filter.roles";

	private SkillFilterComposite panel;

	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		panel = null;
		// The filter composite is keyed by the resources profiles filter property name, and it
		// gets a help action before the current context is pushed in.
		panel = new ProfilesFilter(parent, PropertyType.RESOURCES_PROFILES_FILTER.toString());
		panel.setHelpAction(new ResourcesProfilesFilterHelpAction());
		inputChanged(getDisplayPart().getContext());
		return panel;
	}

	@Override
	protected void dispose() {
		if (panel != null)
			panel.dispose();
		// Cleared so that a later createUserInterface starts fresh and a second dispose call does
		// nothing.
		panel = null;
	}

	@Override
	protected void refresh(Context model) {
		dispatchFilter();
	}

	private Context getModel() {
		return getDisplayPart().getContext();
	}

	protected void dispatchFilter() {
		// Needs the panel built by createUserInterface. Only checked leaf skills go into the
		// event.
		SkillsList selection = SkillsList.getNewInstance(getSkillFilterComposite().getSelectedSimpleSkillsLeaves());
		EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent(ID, getModel(), selection));
	}

	private SkillFilterComposite getSkillFilterComposite() {
		return this.panel;
	}
}
