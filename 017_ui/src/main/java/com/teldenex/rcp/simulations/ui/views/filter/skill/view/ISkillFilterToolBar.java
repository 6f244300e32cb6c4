package com.teldenex.rcp.simulations.ui.views.filter.skill.view;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;

import org.eclipse.jface.action.Action;

/**
 * The filter's toolbar. As a GlobalEventListener it also receives application-wide events.
 */
public interface ISkillFilterToolBar extends GlobalEventListener {
	/**
	 * Set Tool Tip text on creation element button (Task, Role, etc)
	 * 
	 * @param string String Message
	 */
	public void setCreationElementToolTipText(String string);

	/**
	 * Set Tool Tip text on creation folder button (TaskFolder, RoleFolder,
	 * etc)
	 * 
	 * @param string String Message
	 */
	public void setCreationElementFolderToolTipText(String string);

	/**
	 * Called during composite construction, before the popup menu is built.
	 */
	public void setController(ISkillFilterController controller);

	void setHelpAction(Action action);

	void refreshActions();

	Action getHelpAction();

}
