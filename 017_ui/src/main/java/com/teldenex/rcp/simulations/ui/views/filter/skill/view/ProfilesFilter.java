/*
 * Skill filter panel whose controller is a RolesController built on the view returned by
 * createView.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.view;

import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.RolesController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * It handles the GUI for the ProfilesFilter.
 * 
 */
public class ProfilesFilter extends SkillFilterComposite {
	
	@Override
	protected ISkillFilterController createController() {
		final ISkillFilterView view = createView();
		if (view != null) {
			return new RolesController(view);
		} else {
			return null;
		}
	}
	
	/**
	 * The superclass constructor has already created the controller through createController, so
	 * the id can be set once it returns; without a controller the id is dropped.
	 */
	public ProfilesFilter(final Composite parent, final String id) {
		super(parent, SWT.NONE);
		final ISkillFilterController controller = getController();
		if (controller != null) {
			controller.setId(id);
		}
	}
	
}
