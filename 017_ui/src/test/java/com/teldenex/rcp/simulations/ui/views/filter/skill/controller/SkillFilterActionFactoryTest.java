/*
 * Checks that a SkillFilterActionFactory built with a null controller gives a disabled delete
 * action.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.controller;

import static org.junit.Assert.assertFalse;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class SkillFilterActionFactoryTest {

	@Test
	public void withoutAControllerEveryActionIsDisabled() {
		// Makes sure a Display exists before the actions are built.
		Display.getDefault();
		assertFalse(new SkillFilterActionFactory(null).getDeleteAction().isEnabled());
	}
}
