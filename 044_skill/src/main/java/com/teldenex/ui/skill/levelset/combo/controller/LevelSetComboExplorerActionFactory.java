/*
 * Builds one create action and one delete action, keeps both in a set, and gives each the same
 * controller so they can act on the level set combo explorer. setController passes the controller
 * to every action in the set and then refreshes them. refreshActions enables the delete action
 * only while the controller reports a selected level set. The actions must exist and be in the set
 * before setController runs, which the second constructor ensures by calling this() first.
 */
package com.teldenex.ui.skill.levelset.combo.controller;

import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.skill.levelset.combo.action.CreateLevelSetAction;
import com.teldenex.ui.skill.levelset.combo.action.DeleteLevelSetAction;
import com.teldenex.ui.skill.levelset.combo.action.LevelSetComboAction;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * implementation of the level set action factory
 */
public class LevelSetComboExplorerActionFactory implements ILevelSetComboExplorerActionFactory
{
	private final static Logger logger = Logger.getLogger(LevelSetComboExplorerActionFactory.class);
	
	/**
	 * Holds every action that setController must update; addActionToList logs a duplicate instead
	 * of adding it twice.
	 */
	private final Set<LevelSetComboAction> actions;
	private ILevelSetComboExplorerController controller;
	
	private final LevelSetComboAction createLevelSetAction;
	private final LevelSetComboAction deleteAction;
	
	
	/**
	 * add an action to the actions list
	 * @param action the action to add
	 */
	private void addActionToList(LevelSetComboAction action)
	{
		if(actions != null)
		{
			if(action != null)
			{
				if(! actions.contains(action))
				{
					actions.add(action);
				}
				else
				{
					logger.warn("this list contains already this action : " + action);
				}
			}
			else
			{
				logger.error("action == null");
			}
		}
		else
		{
			logger.error("actions list == null");
		}
	}
	
	/**
	 * create a new level set action factory
	 */
	public LevelSetComboExplorerActionFactory()
	{
		logger.info("creates a LevelSetComboExplorerActionFactory");
		actions = new HashSet<LevelSetComboAction>();
		createLevelSetAction = new CreateLevelSetAction();
		deleteAction = new DeleteLevelSetAction();
		addActionToList(createLevelSetAction);
		addActionToList(deleteAction);
	}
	
	/**
	 * create a new action factoy with a controller
	 * this constructor calls the default constructor
	 * @param controller the controller to attach
	 */
	public LevelSetComboExplorerActionFactory(ILevelSetComboExplorerController controller)
	{
		// Must come first so both actions already exist and are in the set when setController
		// hands them the controller.
		this();
		setController(controller);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void refreshActions()
	{
		// Without a controller nothing changes, so the delete action keeps whatever enabled state
		// it had.
		if(controller != null)
		{
			SkillLevelSet selectedLevelSet = controller.getSelectedLevelSet();
			// When nothing is selected, getSelectedLevelSet returns null and the delete action is
			// disabled.
			getDeleteAction().setEnabled(selectedLevelSet != null);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setController(ILevelSetComboExplorerController controller)
	{
		// Stored before the loop so that refreshActions below reads the new controller; null is
		// accepted and passed on to each action as well.
		this.controller = controller;
		if(actions != null)
		{
			for(LevelSetComboAction action : actions)
			{
				if(action != null)
				{
					action.setController(controller);
				}
			}
			refreshActions();
			return;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Action getCreateLevelSetAction()
	{
		return createLevelSetAction;
	}

	/**
	 * {@inheritDoc}
	 */
	public Action getDeleteAction()
	{
		return deleteAction;
	}
}
