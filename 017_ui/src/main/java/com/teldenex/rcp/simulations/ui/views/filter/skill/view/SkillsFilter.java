package com.teldenex.rcp.simulations.ui.views.filter.skill.view;

import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.SkillsController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Skill filter composite driven by a SkillsController.
 */
public class SkillsFilter extends SkillFilterComposite {

	/**
	 * {@inheritDoc}
	 */
	protected ISkillFilterController createController() {
		// With no view no controller is built; the constructor then skips setId.
		ISkillFilterView v = createView();
		if (v != null) {
			return new SkillsController(v);
		}
		return null;
	}

	/**
	 * Create a new instance SkillsFilter
	 * 
	 * @param parent
	 * @param id
	 */
	public SkillsFilter(Composite parent, String id) {
		super(parent, SWT.NONE);

		// Null when createController returned null.
		ISkillFilterController controller = getController();
		if (controller != null) {
			controller.setId(id);
		}
	}
}
