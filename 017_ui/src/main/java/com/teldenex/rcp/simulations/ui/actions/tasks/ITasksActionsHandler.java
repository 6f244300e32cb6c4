/*
 * Declares the operations a task tree view offers its actions: creating folders, projects, groups,
 * tasks and milestones, loading profiles, capacities and categories, editing structure and links,
 * converting between task kinds, and saving or deleting durations and workloads. Most take the
 * current ISelection. The boolean ones either report an outcome or say whether an operation is
 * possible for a selection or a single Task. The filter actions in this package read the selection
 * through the inherited getSelectionProvider and pass it straight to one of the load methods.
 */
package com.teldenex.rcp.simulations.ui.actions.tasks;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.actions.common.IActionsHandler2;

import org.eclipse.jface.viewers.ISelection;

public interface ITasksActionsHandler extends IActionsHandler2 {

	//Creation actions
	public void createProjectFolder(ISelection selection);

	public void createProject(ISelection selection);

	public void createGroup(ISelection selection);

	public void createTask(ISelection selection);

	public void createMilestone(ISelection selection);


	//TreeViewer customisation
	public void reloadDefaults();

	/**
	 * Called by SetSkillFilterAction.
	 */
	public void loadTaskProfiles(ISelection selection);

	/**
	 * Called by SetCapacitiesFilterAction.
	 */
	public void loadTaskCapacities(ISelection selection);

	/**
	 * Called by SetCategoriesFilterAction.
	 */
	public void loadTaskCategories(ISelection selection);

	//Edition actions 	
	public void indentTask(ISelection selection);

	public void outdentTask(ISelection selection);

	public void linkTasks(ISelection selection);

	public void unLinkTasks(ISelection selection);

	public boolean muteToProjectTask(ISelection selection);

	public boolean muteToTaskGroup(ISelection selection);

	public boolean muteToTask(ISelection selection);

	public boolean muteToMilestone(ISelection selection);

	public boolean isCycleIfLinked(ISelection selection);

	public boolean indentIsPossible(Task task);

	public boolean outdentIsPossible(Task task);

	public boolean calculateDurations();

	public boolean muteToRecurrentTask(ISelection selection);

	public boolean editRecurrentTask(ISelection selection);

	public boolean lowerMute(ISelection selection);

	public boolean upperMute(ISelection selection);

	public boolean isUpperMutePossible(Task task);

	public boolean isLowerMutePossible(Task task);

	public boolean saveDuration(ISelection selection);

	public boolean deleteSavedDuration(ISelection selection);

	public boolean saveWorkload(final ISelection selection);
	
	public boolean deleteSavedWorkload(ISelection selection);
	
	public boolean isSaveDurationPossible(ISelection selection);
	
	public boolean isDeleteDurationPossible(ISelection selection);
	
	public boolean isDeleteWorkloadPossible(ISelection selection);

	public void setResourceStability(ISelection selection, boolean stability);
}
