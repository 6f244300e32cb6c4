/*
 * Builds the three level-value table actions (create, delete, help) once and keeps them in a set
 * so they can be updated together. Setting a controller hands it to every action in the set and
 * immediately recomputes their enabled flags from the controller's selected level. The getters
 * return these same shared instances for the life of the factory.
 */
package com.teldenex.ui.skill.levelvalues.view;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.skill.levelvalues.action.CreateLevelValueAction;
import com.teldenex.ui.skill.levelvalues.action.DeleteLevelValueSelectionAction;
import com.teldenex.ui.skill.levelvalues.action.HelpLevelValuesTableAction;
import com.teldenex.ui.skill.levelvalues.action.LevelValueTableAction;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 
 * A factory class for generating {@link Action}s from the {@link LevelValueTableAction}s.
 */
public class LevelValuesTableActionFactory implements ILevelValuesTableActionFactory {

	private static final Logger logger = Logger.getLogger(LevelValuesTableActionFactory.class);

	/**
	 * Holds the same three instances as the fields below, so setController and refreshActions can
	 * update them all in one loop.
	 */
	private final Set<LevelValueTableAction> actions;

	private final LevelValueTableAction createLevelAction;

	private final LevelValueTableAction deleteAction;

	private final LevelValueTableAction helpAction;

	private ILevelValuesTableController controller;

	/**
	 * Adds only non-null actions not already present; a duplicate is logged as a warning, and a
	 * null set or action is logged as an error, and all three are otherwise ignored.
	 */
	private void addActionToList(final LevelValueTableAction action) {
		if (actions != null) {
			if (action != null) {
				if (!actions.contains(action)) {
					actions.add(action);
				} else {
					logger.warn("this list contains already this action : " + action); //$NON-NLS-1$
				}
			} else {
				logger.error("action == null"); //$NON-NLS-1$
			}
		} else {
			logger.error("actions list == null"); //$NON-NLS-1$
		}
	}

	public LevelValuesTableActionFactory() {
		logger.info("creates a LevelValuesTableActionFactory");

		actions = new HashSet<LevelValueTableAction>();
		createLevelAction = new CreateLevelValueAction();
		deleteAction = new DeleteLevelValueSelectionAction();
		helpAction = new HelpLevelValuesTableAction();

		addActionToList(this.createLevelAction);
		addActionToList(this.deleteAction);
		addActionToList(this.helpAction);
	}

	/**
	 * Calls the no-argument constructor first so the actions exist before setController hands them
	 * the controller and refreshes them.
	 */
	public LevelValuesTableActionFactory(ILevelValuesTableController controller) {
		this();
		setController(controller);
	}

	/**
	 * {@inheritDoc}
	 */
	public void refreshActions() {
		// With a controller, delete is enabled only when a level is selected: if
		// getSelectedLevel() returns null, delete is disabled while create and help stay enabled.
		// With no controller, every action in the set is disabled.
		if (controller != null) {
			final Level currentLevel = controller.getSelectedLevel();
			getDeleteAction().setEnabled(currentLevel != null);
			getCreateLevelValueAction().setEnabled(true);
			getHelpAction().setEnabled(true);

		} else if (actions != null) {
			// sets all actions to enabled = false
			for (LevelValueTableAction action : actions) {
				if (action != null) {
					action.setEnabled(false);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setController(final ILevelValuesTableController controller) {
		this.controller = controller;

		if (actions != null) {
			for (LevelValueTableAction action : actions) {
				if (action != null) {
					action.setController(controller);
				}
			}
			// Refreshing right after the hand-over keeps the enabled flags in step with the new
			// controller, so passing null disables every action.
			refreshActions();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Action getCreateLevelValueAction() {
		return createLevelAction;
	}

	/**
	 * {@inheritDoc}
	 */
	public Action getDeleteAction() {
		return deleteAction;
	}

	/**
	 * {@inheritDoc}
	 */
	public Action getHelpAction() {
		return helpAction;
	}
}
