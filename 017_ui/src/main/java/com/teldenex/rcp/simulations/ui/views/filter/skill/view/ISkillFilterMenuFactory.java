package com.teldenex.rcp.simulations.ui.views.filter.skill.view;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

/**
 * Builds the right-click menu attached to the skill tree.
 */
public interface ISkillFilterMenuFactory {

	/**
	 * Creates the right click menu given the parent Shell
	 * 
	 */
	public Menu createPopupMenu(Shell parentShell);
}
