package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.common.IActionsFactory;

import org.eclipse.jface.action.IAction;

/**
 * The actions of the task manager, beside the common ones: clipboard, task creation and type
 * changes, filters loaded from the selected tasks and resource stability.
 */
public interface ITasksActionsFactory extends IActionsFactory {

	public Action getCopyToClipboardAction();

	public IAction getPasteFromClipboardAction();

	public org.eclipse.jface.action.Action getCreateMilestoneAction();

	public org.eclipse.jface.action.Action getLoadTaskProfiles();

	public org.eclipse.jface.action.Action getLoadTaskCapacities();

	public org.eclipse.jface.action.Action getLoadTaskCategories();

	public org.eclipse.jface.action.Action getMuteToProjectTaskAction();

	public org.eclipse.jface.action.Action getMuteToTaskGroupAction();

	public org.eclipse.jface.action.Action getMuteToTaskAction();

	public org.eclipse.jface.action.Action getMuteToRepetitiveTaskAction();

	public org.eclipse.jface.action.Action getMuteToMilestoneAction();

	public IAction getResourceStabilityAction();

	public IAction getResourceNoStabilityAction();

	/**
	 * Whether the selected tasks hold a saved duration that can be deleted.
	 */
	public boolean isDeleteSavedDurationActionPossible();

	public boolean isDeleteSavedWorkloadActionPossible();
}
