/*
 * Builds the task panel's actions and, for most of them, turns them on or off to match the current
 * selection and access rights. The actions cover creation, indent and outdent, link and unlink,
 * mute and transform, resource stability, filters, saved durations and workloads, and help. The
 * constructor passes the same ITasksActionsHandler to every action. A shared ActionsFactory
 * supplies the generic copy, cut, delete, rename and paste actions that the delegating getters
 * return. refreshActions reads the handler's context and selection and sets each action by
 * selection size and by the selected task's type, with enabledAllActions as the blanket switch;
 * dispose drops the shared factory, after which refreshActions and the delegating getters cannot
 * be used.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.common.ContextualizedActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.help.TasksManagerHelpAction;
import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.actions.tasks.SetCapacitiesFilterAction;
import com.teldenex.rcp.simulations.ui.actions.tasks.SetCategoriesFilterAction;
import com.teldenex.rcp.simulations.ui.actions.tasks.SetSkillFilterAction;
import com.teldenex.ui.task.panel.manager.action.CalculateDurationsAction;
import com.teldenex.ui.task.panel.manager.action.CreateGroupAction;
import com.teldenex.ui.task.panel.manager.action.CreateMilestone;
import com.teldenex.ui.task.panel.manager.action.CreateProjectAction;
import com.teldenex.ui.task.panel.manager.action.CreateProjectFolderAction;
import com.teldenex.ui.task.panel.manager.action.CreateTaskAction;
import com.teldenex.ui.task.panel.manager.action.DeleteSavedDurationAction;
import com.teldenex.ui.task.panel.manager.action.DeleteSavedWorkloadAction;
import com.teldenex.ui.task.panel.manager.action.IndentAction;
import com.teldenex.ui.task.panel.manager.action.LinkTasksAction;
import com.teldenex.ui.task.panel.manager.action.LowerMuteAction;
import com.teldenex.ui.task.panel.manager.action.MuteToMilestoneAction;
import com.teldenex.ui.task.panel.manager.action.MuteToProjectTaskAction;
import com.teldenex.ui.task.panel.manager.action.MuteToTaskAction;
import com.teldenex.ui.task.panel.manager.action.MuteToTaskGroupAction;
import com.teldenex.ui.task.panel.manager.action.OutdentAction;
import com.teldenex.ui.task.panel.manager.action.ReloadDefaultAction;
import com.teldenex.ui.task.panel.manager.action.ResourceNoStabilityAction;
import com.teldenex.ui.task.panel.manager.action.ResourceStabilityAction;
import com.teldenex.ui.task.panel.manager.action.SaveDurationAction;
import com.teldenex.ui.task.panel.manager.action.SaveWorkloadAction;
import com.teldenex.ui.task.panel.manager.action.UnlinkTasksAction;
import com.teldenex.ui.task.panel.manager.action.UpperMuteAction;
import com.teldenex.ui.task.panel.manager.action.recurrenttask.EditRecurrentTaskAction;
import com.teldenex.ui.task.panel.manager.action.recurrenttask.MuteToRecurrentTaskAction;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;

/**
 * This factory creates the application tasks actions.
 */
public class TasksActionsFactory extends ContextualizedActionsFactory implements ITasksActionsFactory {

	// --------------------------------------------------------------------
	// Properties
	// --------------------------------------------------------------------

	/** Action to create a new project folder. */
	protected Action createProjectFolderAction;

	/** Actions to create a new project. */
	protected Action createProjectAction;

	/** Actions to create a new milestone. */
	protected Action createMilestoneAction;

	/** Action to create a new task group. */
	protected Action createGroupAction;

	/** Action to create a new task. */
	protected Action createTaskAction;

	/** Action to indent a task. */
	protected Action indentTaskAction;

	/** Action to outdent a task. */
	protected Action outdentTaskAction;

	/** Action to reload defaults. */
	protected Action reloadDefaults;

	/** Action to load task-profiles. */
	protected Action loadTaskProfiles;

	/** Action to load task-capacities. */
	protected Action loadTaskCapacities;

	/** Action to load task-categories. */
	protected Action loadTaskCategories;

	/** Action to link two tasks. */
	protected Action linkAction;

	/** Action to unlink two tasks. */
	protected Action unlinkAction;

	/** Action to mute selection to project task. */
	protected Action muteToProjectTaskAction;

	/** Action to mute selection to task group. */
	protected Action muteToTaskGroupAction;

	/** Action to mute selection to task. */
	protected Action muteToTaskAction;

	/** Action to mute selection to recurrent task. */
	protected Action muteToRecurrentTaskAction;

	/** Action to mute selection to milestone. */
	protected Action muteToMilestoneAction;

	/** Help action of the task manager. */
	protected Action helpAction;
	
	/** Action to calculate activity durations. */
	protected Action calculateDurationsAction;

	/** Save per task the current predicted activity duration. */
	protected Action saveDurationAction;

	/** Delete from task the saved activity duration. */
	protected Action deleteSavedDurationAction;

	/** Save per task the current predicted activity workload. */
	protected Action saveWorkloadAction;

	/** Delete from task the saved activity workload. */
	protected Action deleteSavedWorkloadAction;

	/**
	 * Default implementation of this actions' factory. This implementation
	 * provides most of the actions methods needed by the interface. The concrete 
	 * implementation only ensure specific behaviors.
	 */
	protected ActionsFactory actionsFactory;

	/**
	 * The handler for the execution of the various actions managed by this
	 * factory.
	 */
	protected final ITasksActionsHandler actionsHandler;

	/** The external mute top level task. */
	private final UpperMuteAction upperMuteAction;

	/** The external mute low level task. */
	private final LowerMuteAction lowerMuteAction;

	/** The stability resource on task. */
	private final Action resourceStabilityAction;
	
	/** The no stability resource on task. */
	private final Action resourceNoStabilityAction;

	// --------------------------------------------------------------------
	// Constructor
	// --------------------------------------------------------------------

	/**
	 * Create the different tasks panel actions.
	 * 
	 * @param actionsHandler
	 *            The handler for the execution of the various actions managed
	 *            by this factory.
	 */

	public TasksActionsFactory(final ITasksActionsHandler actionsHandler) {

		// The handler is kept because refreshActions and the query methods ask it for the context,
		// the selection and whether each operation is possible; it is final, so this factory and
		// every action it builds work on the same one.
		this.actionsHandler = actionsHandler;

		// The common clipboard, delete and rename actions come from this inner factory, built on
		// the same handler, so the enabled state set on them here is what callers see through the
		// delegating getters.
		actionsFactory = new ActionsFactory(actionsHandler);

		//
		// CREATE THE NEW PROJECT FOLDER, PROJECT, TASK, GROUP AND MILESTONE
		// ACTIONS.
		//

		createProjectFolderAction = new CreateProjectFolderAction(actionsHandler);
		createProjectAction = new CreateProjectAction(actionsHandler);

		createGroupAction = new CreateGroupAction(actionsHandler);
		createTaskAction = new CreateTaskAction(actionsHandler);
		createMilestoneAction = new CreateMilestone(actionsHandler);

		//
		// CREATE THE INDENT AND OUTDENT ACTION.
		//
		indentTaskAction = new IndentAction(actionsHandler);
		outdentTaskAction = new OutdentAction(actionsHandler);

		//
		// CREATE THE LINK AND UNLINK TASKS ACTION.
		//
		linkAction = new LinkTasksAction(actionsHandler);
		unlinkAction = new UnlinkTasksAction(actionsHandler);

		//
		// CREATE THE TRANSFORMATION TASKS ACTIONS.
		//
		muteToProjectTaskAction = new MuteToProjectTaskAction(actionsHandler);
		muteToTaskGroupAction = new MuteToTaskGroupAction(actionsHandler);
		muteToTaskAction = new MuteToTaskAction(actionsHandler);
		// The recurrent-task mute action lives in its own package but is stored and toggled like
		// the other transformation actions; getMuteToRepetitiveTaskAction returns it.
		muteToRecurrentTaskAction = new MuteToRecurrentTaskAction(actionsHandler);
		muteToMilestoneAction = new MuteToMilestoneAction(actionsHandler);

		//
		// CREATE RESOURCE STABILITY ACTION
		//
		resourceStabilityAction = new ResourceStabilityAction(actionsHandler);
		// The two stability actions form a pair: for a single selected task refreshActions enables
		// at most one of them, chosen by whether the task already has resource stability.
		resourceNoStabilityAction = new ResourceNoStabilityAction(actionsHandler);
		
		//
		// CREATE THE EXTERNAL MUTE TOP LEVEL.
		//

		upperMuteAction = new UpperMuteAction(actionsHandler);

		//
		// CREATE THE EXTERNAL MUTE LOW LEVEL.
		//

		lowerMuteAction = new LowerMuteAction(actionsHandler);

		//
		// CREATE THE RELOAD DEFAULTS ACTION.
		//

		reloadDefaults = new ReloadDefaultAction(actionsHandler);

		//
		// CREATE THE LOADING TASK-PROFILE ACTION.
		//

		loadTaskProfiles = new SetSkillFilterAction(actionsHandler);

		//
		// CREATE THE LOADING TASK-CAPACITY ACTION.
		//
		loadTaskCapacities = new SetCapacitiesFilterAction(actionsHandler);

		//
		// CREATE THE LOADING TASK-CATEGORY ACTION.
		//

		loadTaskCategories = new SetCategoriesFilterAction(actionsHandler);

		//
		// CREATE THE CALCULATE DURATIONS ACTION.
		//

		calculateDurationsAction = new CalculateDurationsAction(actionsHandler);

		//
		// CREATE THE SAVE ACTIVITIES DURATION ACTION.
		//

		saveDurationAction = new SaveDurationAction(actionsHandler);

		//
		// CREATE THE DELETE ACTIVITIES DURATION ACTION.
		//

		deleteSavedDurationAction = new DeleteSavedDurationAction(actionsHandler);

		//
		// CREATE THE SAVE ACTIVITIES WORKLOAD ACTION.
		//

		saveWorkloadAction = new SaveWorkloadAction(actionsHandler);

		//
		// CREATE THE DELETE ACTIVITIES WORKLOAD ACTION.
		//

		deleteSavedWorkloadAction = new DeleteSavedWorkloadAction(actionsHandler);

		// Create the help action of the task manager.
		helpAction = new TasksManagerHelpAction();

	}

	/**
	 * Recomputes the enabled state of the actions from the rights and the current selection. It
	 * must run again whenever either changes, because an action that a branch does not set keeps
	 * its state from the previous run.
	 */
	@Override
	public void refreshActions() {
		// With no context the rights check is skipped and the selection alone decides; with a
		// context that forbids edition, everything is disabled and the selection is never read.
		final Context modelContext = actionsHandler.getContext();
		if (modelContext != null && !RightsManager.isEditionActionsAllowed(modelContext)) {
			enabledAllActions(false);
			return;
		}
		// Only an ITreeSelection is handled; any other kind of selection leaves every action as it
		// was.
		final ISelection selection = actionsHandler.getSelectionProvider().getSelection();

		if (selection instanceof ITreeSelection) {
			// The unchecked toList assumes every selected element is a Task; a non-Task element
			// would fail with a ClassCastException when read as one below.
			List<Task> tasks = ((ITreeSelection) selection).toList();
			// With nothing selected all actions go off, yet deleting a saved duration or workload
			// can still be enabled, because the handler decides those from the selection itself,
			// even an empty one.
			if (tasks.isEmpty()) {
				enabledAllActions(false);
				deleteSavedDurationAction.setEnabled(actionsHandler.isDeleteDurationPossible(selection));
				deleteSavedWorkloadAction.setEnabled(actionsHandler.isDeleteWorkloadPossible(selection));
				return;
			}
			// The save and delete-saved actions are set before the size branches, so for one or
			// many tasks they follow the handler's checks; later in this method enabledAllActions
			// overrides them only when the single selected task is deleted.
			saveDurationAction.setEnabled(actionsHandler.isSaveDurationPossible(selection));
			saveWorkloadAction.setEnabled(actionsHandler.isSaveDurationPossible(selection));
			deleteSavedDurationAction.setEnabled(actionsHandler.isDeleteDurationPossible(selection));
			deleteSavedWorkloadAction.setEnabled(actionsHandler.isDeleteWorkloadPossible(selection));
			//
			// MULTIPLE SELECTION.
			//

			if (tasks.isEmpty() || tasks.size() != 1) {

				// Several tasks are selected here. edit is the rights check over the whole list
				// and alone drives the stability and link/unlink actions. The create, indent, mute
				// and transform actions are all turned off.
				final boolean edit = RightsManager.isEditionActionsAllowed(tasks);
				createProjectFolderAction.setEnabled(false);
				createProjectAction.setEnabled(false);

				createGroupAction.setEnabled(false);
				createTaskAction.setEnabled(false);
				createMilestoneAction.setEnabled(false);

				indentTaskAction.setEnabled(false);
				outdentTaskAction.setEnabled(false);

				upperMuteAction.setEnabled(false);
				lowerMuteAction.setEnabled(false);

				muteToProjectTaskAction.setEnabled(false);
				muteToTaskGroupAction.setEnabled(false);
				muteToTaskAction.setEnabled(false);
				muteToRecurrentTaskAction.setEnabled(false);
				muteToMilestoneAction.setEnabled(false);

				resourceStabilityAction.setEnabled(edit);
				resourceNoStabilityAction.setEnabled(edit);
				
				linkAction.setEnabled(edit);
				unlinkAction.setEnabled(edit);

				// The flag stays false when the model has no context, which keeps delete, copy and
				// cut off for the whole multiple selection.
				Boolean modelNotInTaskPanel = false;

				// The cast requires the handler to be a TasksActionsHandler; any other
				// ITasksActionsHandler would throw a ClassCastException here.
				final Context context = ((TasksActionsHandler) actionsHandler).getModel().getContext();
				if (context != null) {
					// The flag becomes true only when the selected list does not contain the
					// object returned by getProjects; if it does, delete, copy and cut stay off.
					modelNotInTaskPanel = !tasks.contains(context.getProjects());
				}
				// The raw List casts let the task list reach these rights checks; each action is
				// enabled only when both the flag and its own right hold, and rename is always off
				// for several nodes.
				actionsFactory.getDeleteAction().setEnabled(modelNotInTaskPanel && RightsManager.isDeleteINodesAllowed((List) tasks));
				actionsFactory.getCopyAction().setEnabled(modelNotInTaskPanel && RightsManager.isCopyINodeAllowed((List) tasks));
				actionsFactory.getCutAction().setEnabled(modelNotInTaskPanel && RightsManager.isCutINodeAllowed((List) tasks));
				actionsFactory.getRenameAction().setEnabled(false);

				// The profile, capacity and category loaders are off for several tasks and
				// switched on again in the single-selection path below.
				loadTaskProfiles.setEnabled(false);
				loadTaskCapacities.setEnabled(false);
				loadTaskCategories.setEnabled(false);

				return;
			}

			// Single selection from here: link and unlink are enabled only in the
			// multiple-selection path, never for one task. The three loaders are enabled before
			// the deleted check below, which turns them off again for a deleted task.
			linkAction.setEnabled(false);
			unlinkAction.setEnabled(false);

			loadTaskProfiles.setEnabled(true);
			loadTaskCapacities.setEnabled(true);
			loadTaskCategories.setEnabled(true);

			// A deleted task gets every action disabled through enabledAllActions, including the
			// save and delete-saved actions set above.
			final Task inode = tasks.get(0);
			if (inode.isDeleted()) {
				enabledAllActions(false);
				return;
			}
			// For one task, edit is the rights check on that node; the type branches below combine
			// it with the handler's possibility checks, so an action is enabled only when it is
			// both allowed and possible.
			final boolean edit = RightsManager.isEditionActionsAllowed(inode);
			// Milestones never get either stability action. Otherwise a task with
			// isResourceStability true gets only the no-stability action, and one with false gets
			// only the stability action.
			resourceStabilityAction.setEnabled(edit && !inode.isResourceStability() && !(inode instanceof Milestone));
			resourceNoStabilityAction.setEnabled(edit && inode.isResourceStability() && !(inode instanceof Milestone));
			// The branches are tested in this order. A type matching none of them keeps the
			// create, indent, mute, delete, copy, cut and rename states from the previous refresh.
			if (inode instanceof ProjectFolder) {
				// case of a project folder

				createProjectFolderAction.setEnabled(RightsManager.isCreateProjectFolderAllowed(inode));
				createProjectAction.setEnabled(RightsManager.isCreateProjectAllowed(inode));

				// For a folder only folder and project creation follow their rights; task, group
				// and milestone creation, and every mute action below, are off.
				createTaskAction.setEnabled(false);
				createGroupAction.setEnabled(false);
				createMilestoneAction.setEnabled(false);

				// For folders and project tasks, indent and outdent need the drag right rather
				// than edit, together with the handler's check.
				indentTaskAction.setEnabled(actionsHandler.indentIsPossible(inode) && RightsManager.isDragTaskAllowed(inode));
				outdentTaskAction.setEnabled(actionsHandler.outdentIsPossible(inode) && RightsManager.isDragTaskAllowed(inode));

				upperMuteAction.setEnabled(actionsHandler.isUpperMutePossible(inode) && edit);
				lowerMuteAction.setEnabled(actionsHandler.isLowerMutePossible(inode) && edit);

				muteToProjectTaskAction.setEnabled(false);
				muteToTaskGroupAction.setEnabled(false);
				muteToTaskAction.setEnabled(false);
				muteToRecurrentTaskAction.setEnabled(false);
				muteToMilestoneAction.setEnabled(false);

				// A folder without a parent cannot be deleted, copied, cut or renamed, whatever
				// the rights say; a nested folder follows each right.
				final boolean hasParent = inode.getParent() != null;
				actionsFactory.getDeleteAction().setEnabled(hasParent && RightsManager.isDeleteTaskAllowed(inode));
				actionsFactory.getCopyAction().setEnabled(hasParent && RightsManager.isCopyTaskAllowed(inode));
				actionsFactory.getCutAction().setEnabled(hasParent && RightsManager.isCutTaskAllowed(inode));
				actionsFactory.getRenameAction().setEnabled(hasParent && RightsManager.isRenameTaskAllowed(inode));

			} else if (inode instanceof ProjectTask) {
				// case of a project task.

				if (!inode.equals((modelContext != null ? modelContext.getFragments() : null))) {

					// This branch runs when the project task differs from the context's fragments
					// object, and also when there is no context, since equals(null) is false.
					// Folder and project creation are off for a project task in either branch.
					createProjectFolderAction.setEnabled(false);
					createProjectAction.setEnabled(false);

					createTaskAction.setEnabled(edit);
					createMilestoneAction.setEnabled(edit);
					indentTaskAction.setEnabled(actionsHandler.indentIsPossible(inode) && RightsManager.isDragTaskAllowed(inode));
					outdentTaskAction.setEnabled(actionsHandler.outdentIsPossible(inode) && RightsManager.isDragTaskAllowed(inode));
					upperMuteAction.setEnabled(actionsHandler.isUpperMutePossible(inode) && edit);
					lowerMuteAction.setEnabled(actionsHandler.isLowerMutePossible(inode) && edit);
					actionsFactory.getRenameAction().setEnabled(RightsManager.isRenameTaskAllowed(inode));
					actionsFactory.getDeleteAction().setEnabled(RightsManager.isDeleteTaskAllowed(inode));
					actionsFactory.getCopyAction().setEnabled(RightsManager.isCopyTaskAllowed(inode));
					actionsFactory.getCutAction().setEnabled(RightsManager.isCutTaskAllowed(inode));
				} else {
					// The project task equal to the fragments object gets no create, rename,
					// delete, copy or cut action; group creation below still follows edit.
					createProjectFolderAction.setEnabled(false);
					createProjectAction.setEnabled(false);

					createTaskAction.setEnabled(false);
					createMilestoneAction.setEnabled(false);
					actionsFactory.getRenameAction().setEnabled(false);
					actionsFactory.getDeleteAction().setEnabled(false);
					actionsFactory.getCopyAction().setEnabled(false);
					actionsFactory.getCutAction().setEnabled(false);

				}
				// Group creation and the mute-to-group right apply to both kinds of project task;
				// mute-to-group is the only transformation a project task can get.
				createGroupAction.setEnabled(edit);

				muteToProjectTaskAction.setEnabled(false);
				muteToTaskGroupAction.setEnabled(RightsManager.isMutableInTaskGroupAllowed(inode));
				muteToTaskAction.setEnabled(false);
				muteToRecurrentTaskAction.setEnabled(false);
				muteToMilestoneAction.setEnabled(false);

			} else if (inode instanceof TaskGroup) {
				// case of a task group

				createProjectFolderAction.setEnabled(false);
				createProjectAction.setEnabled(false);

				createTaskAction.setEnabled(edit);
				createMilestoneAction.setEnabled(edit);
				createGroupAction.setEnabled(edit);
				// For groups, tasks and milestones, indent and outdent need the edit right plus
				// the handler's check, not the drag right.
				indentTaskAction.setEnabled(actionsHandler.indentIsPossible(inode) && edit);
				outdentTaskAction.setEnabled(actionsHandler.outdentIsPossible(inode) && edit);

				upperMuteAction.setEnabled(actionsHandler.isUpperMutePossible(inode) && edit);
				lowerMuteAction.setEnabled(actionsHandler.isLowerMutePossible(inode) && edit);

				// A group may become a project task when the rights allow it, and it can never be
				// muted into a group again.
				muteToProjectTaskAction.setEnabled(RightsManager.isMutableInProjectAllowed(inode));
				muteToTaskGroupAction.setEnabled(false);
				// Only a group whose child list is non-null and empty may become a task, recurrent
				// task or milestone; for example a group with two children keeps those three off,
				// and a null list also counts as not mutable.
				final List<Task> children = inode.getChildren();
				final boolean mutable = children != null && children.isEmpty();
				muteToTaskAction.setEnabled(mutable && edit);
				muteToRecurrentTaskAction.setEnabled(mutable && edit);
				muteToMilestoneAction.setEnabled(mutable && edit);

				// Rename is not set in the group, task and milestone branches, so it keeps
				// whatever state the previous refresh or enabledAllActions gave it.
				actionsFactory.getDeleteAction().setEnabled(edit);
				actionsFactory.getCopyAction().setEnabled(edit);
				actionsFactory.getCutAction().setEnabled(edit);

			} else if (inode instanceof SingleTask) {
				// case of a task

				createProjectFolderAction.setEnabled(false);
				createProjectAction.setEnabled(false);

				createTaskAction.setEnabled(edit);
				createGroupAction.setEnabled(edit);
				createMilestoneAction.setEnabled(edit);
				indentTaskAction.setEnabled(actionsHandler.indentIsPossible(inode) && edit);
				outdentTaskAction.setEnabled(actionsHandler.outdentIsPossible(inode) && edit);
				upperMuteAction.setEnabled(actionsHandler.isUpperMutePossible(inode) && edit);
				lowerMuteAction.setEnabled(actionsHandler.isLowerMutePossible(inode) && edit);

				muteToProjectTaskAction.setEnabled(false);
				muteToTaskGroupAction.setEnabled(edit);
				// This test is reached only for SingleTask instances: a recurrent task may be
				// muted back to a plain task and a plain task to a recurrent one, never into its
				// own type.
				if (inode instanceof RecurrentTask) {
					muteToTaskAction.setEnabled(edit);
					muteToRecurrentTaskAction.setEnabled(false);
				} else {
					muteToTaskAction.setEnabled(false);
					muteToRecurrentTaskAction.setEnabled(edit);
				}

				muteToMilestoneAction.setEnabled(edit);

				actionsFactory.getDeleteAction().setEnabled(edit);
				actionsFactory.getCopyAction().setEnabled(edit);
				actionsFactory.getCutAction().setEnabled(edit);

			} else if (inode instanceof Milestone) {
				// case of a milestone

				createProjectFolderAction.setEnabled(false);
				createProjectAction.setEnabled(false);

				createTaskAction.setEnabled(edit);
				createGroupAction.setEnabled(edit);
				createMilestoneAction.setEnabled(edit);
				indentTaskAction.setEnabled(actionsHandler.indentIsPossible(inode) && edit);
				outdentTaskAction.setEnabled(actionsHandler.outdentIsPossible(inode) && edit);
				upperMuteAction.setEnabled(actionsHandler.isUpperMutePossible(inode) && edit);
				lowerMuteAction.setEnabled(actionsHandler.isLowerMutePossible(inode) && edit);

				// A milestone may become a group, a task or a recurrent task under edit, but never
				// a project task or another milestone.
				muteToProjectTaskAction.setEnabled(false);
				muteToTaskGroupAction.setEnabled(edit);
				muteToRecurrentTaskAction.setEnabled(edit);
				muteToTaskAction.setEnabled(edit);
				muteToMilestoneAction.setEnabled(false);

				actionsFactory.getDeleteAction().setEnabled(edit);
				actionsFactory.getCopyAction().setEnabled(edit);
				actionsFactory.getCutAction().setEnabled(edit);
			}
		}

	}

	/**
	 * Enable or disable all actions.
	 * 
	 * @param enabled
	 *            The action state.
	 */
	private void enabledAllActions(final boolean enabled) {
		// Sets every listed action to the same state, including paste and copy-to-clipboard, which
		// refreshActions sets nowhere else; help, reload defaults and calculate durations are not
		// listed and keep their state.
		createProjectFolderAction.setEnabled(enabled);
		createProjectAction.setEnabled(enabled);
		createTaskAction.setEnabled(enabled);
		createGroupAction.setEnabled(enabled);
		createMilestoneAction.setEnabled(enabled);
		indentTaskAction.setEnabled(enabled);
		outdentTaskAction.setEnabled(enabled);
		lowerMuteAction.setEnabled(enabled);
		upperMuteAction.setEnabled(enabled);
		linkAction.setEnabled(enabled);
		unlinkAction.setEnabled(enabled);
		muteToProjectTaskAction.setEnabled(enabled);
		muteToTaskGroupAction.setEnabled(enabled);
		muteToTaskAction.setEnabled(enabled);
		muteToRecurrentTaskAction.setEnabled(enabled);
		muteToMilestoneAction.setEnabled(enabled);
		actionsFactory.getDeleteAction().setEnabled(enabled);
		actionsFactory.getCopyAction().setEnabled(enabled);
		actionsFactory.getCopyToClipboardAction().setEnabled(enabled);
		actionsFactory.getCutAction().setEnabled(enabled);
		actionsFactory.getPasteAction().setEnabled(enabled);
		loadTaskProfiles.setEnabled(enabled);
		loadTaskCapacities.setEnabled(enabled);
		loadTaskCategories.setEnabled(enabled);
		saveDurationAction.setEnabled(enabled);
		saveWorkloadAction.setEnabled(enabled);
		deleteSavedDurationAction.setEnabled(enabled);
		deleteSavedWorkloadAction.setEnabled(enabled);
		resourceNoStabilityAction.setEnabled(enabled);
		resourceStabilityAction.setEnabled(enabled);
		// Rename goes through getRenameAction, which reads the shared factory, so this must run
		// before dispose sets that factory to null.
		getRenameAction().setEnabled(enabled);
	}

	/**
	 * This and the other clipboard, delete, paste and rename getters delegate to the shared
	 * ActionsFactory, so they fail once dispose has set it to null.
	 */
	@Override
	public com.teldenex.rcp.simulations.ui.actions.Action getCopyAction() {
		return actionsFactory.getCopyAction();
	}

	@Override
	public com.teldenex.rcp.simulations.ui.actions.Action getCopyToClipboardAction() {
		return actionsFactory.getCopyToClipboardAction();
	}

	@Override
	public com.teldenex.rcp.simulations.ui.actions.Action getCutAction() {
		return actionsFactory.getCutAction();
	}

	@Override
	public com.teldenex.rcp.simulations.ui.actions.Action getDeleteAction() {
		return actionsFactory.getDeleteAction();
	}

	@Override
	public com.teldenex.rcp.simulations.ui.actions.Action getPasteAction() {
		return actionsFactory.getPasteAction();
	}

	@Override
	public com.teldenex.rcp.simulations.ui.actions.Action getRenameAction() {
		return actionsFactory.getRenameAction();
	}

	/**
	 * These getters return the single instances built in the constructor, so every menu or toolbar
	 * that adds one shares the enabled state set by refreshActions.
	 */
	public Action getCreateProjectFolderAction() {
		return createProjectFolderAction;
	}

	public Action getCreateProjectAction() {
		return createProjectAction;
	}

	public Action getCreateGroupAction() {
		return createGroupAction;
	}

	public Action getCreateTaskAction() {
		return createTaskAction;
	}

	public Action getIndentAction() {
		return indentTaskAction;
	}

	public Action getOutdentAction() {
		return outdentTaskAction;
	}

	public Action getLowerMuteAction() {
		return lowerMuteAction;
	}

	public Action getUpperMuteAction() {
		return upperMuteAction;
	}

	public Action getLinkAction() {
		return linkAction;
	}

	public Action getUnlinkAction() {
		return unlinkAction;
	}

	public Action getHelpAction() {
		return helpAction;
	}

	public Action getCalculateDurationsAction() {
		return calculateDurationsAction;
	}

	public Action getSaveDurationAction() {
		return saveDurationAction;
	}

	public Action getDeleteSavedDurationAction() {
		return deleteSavedDurationAction;
	}

	public Action getSaveWorkloadAction() {
		return saveWorkloadAction;
	}

	public Action getDeleteSavedWorkloadAction() {
		return deleteSavedWorkloadAction;
	}

	public Action getReloadDefaultsAction() {
		return reloadDefaults;
	}

	@Override
	public Action getLoadTaskProfiles() {
		return loadTaskProfiles;
	}

	@Override
	public Action getCreateMilestoneAction() {
		return createMilestoneAction;
	}

	@Override
	public Action getLoadTaskCapacities() {
		return loadTaskCapacities;
	}

	@Override
	public Action getLoadTaskCategories() {
		return loadTaskCategories;
	}

	@Override
	public Action getMuteToProjectTaskAction() {
		return muteToProjectTaskAction;
	}

	@Override
	public Action getMuteToTaskGroupAction() {
		return muteToTaskGroupAction;
	}

	@Override
	public Action getMuteToTaskAction() {
		return muteToTaskAction;
	}

	/**
	 * Implements the interface's repetitive-task getter with the recurrent-task mute action.
	 */
	@Override
	public Action getMuteToRepetitiveTaskAction() {
		return muteToRecurrentTaskAction;
	}

	@Override
	public Action getMuteToMilestoneAction() {
		return muteToMilestoneAction;
	}

	/**
	 * The stability actions are exposed as IAction, so callers can add them to menus but not reach
	 * the Action subclass.
	 */
	@Override
	public IAction getResourceStabilityAction() {
		return resourceStabilityAction;
	}

	@Override
	public IAction getResourceNoStabilityAction() {
		return resourceNoStabilityAction;
	}

	/**
	 * Disposing unregisters the base listeners first, then disposes and drops the shared factory.
	 * Only some action fields are set to null; the final fields and the remaining actions stay
	 * referenced.
	 */
	@Override
	public void dispose() {
		unregisterBaseListeners();
		if (actionsFactory != null) {
			actionsFactory.dispose();
			actionsFactory = null;
		}
		createGroupAction = null;
		createMilestoneAction = null;
		createTaskAction = null;
		indentTaskAction = null;
		outdentTaskAction = null;
		helpAction = null;
		loadTaskCapacities = null;
		loadTaskCategories = null;
		loadTaskProfiles = null;
		reloadDefaults = null;
	}

	@Override
	public IAction getPasteFromClipboardAction() {
		// Delegates to the shared factory like the other clipboard getters and has the same
		// dependence on dispose not having run.
		return actionsFactory.getPasteFromClipboardAction();
	}

	/**
	 * Replacement events are ignored; action states change only when refreshActions runs.
	 */
	@Override
	public void objectReplaced(final ReplacementEvent event) {
		// Do nothing.
	}

	/**
	 * Returns the one selected task, or null when the selection is empty, holds several elements
	 * or is not a tree selection; it applies the same size rule as the single-selection path of
	 * refreshActions.
	 */
	public Task getTaskSelected() {
		final ISelection selection = actionsHandler.getSelectionProvider().getSelection();
		if (selection instanceof ITreeSelection) {
			List<Task> tasks = ((ITreeSelection) selection).toList();
			if (tasks.isEmpty() || tasks.size() != 1) {
				return null;
			}
			return tasks.get(0);
		}
		return null;
	}

	public IAction getEditRecurrentTaskAction() {
		// A new EditRecurrentTaskAction is built on each call, so it is never toggled by
		// refreshActions nor released by dispose.
		return new EditRecurrentTaskAction(actionsHandler);

	}

	@Override
	public boolean isDeleteSavedDurationActionPossible() {
		// Asks the handler about the live selection rather than reading the state last set on
		// deleteSavedDurationAction; without a handler the answer is false.
		if (actionsHandler != null) {
			return actionsHandler.isDeleteDurationPossible(actionsHandler.getSelectionProvider().getSelection());
		}
		return false;
	}

	@Override
	public boolean isDeleteSavedWorkloadActionPossible() {
		// Same rule for saved workloads: the handler judges the live selection, and a missing
		// handler gives false.
		if (actionsHandler != null) {
			return actionsHandler.isDeleteWorkloadPossible(actionsHandler.getSelectionProvider().getSelection());
		}
		return false;
	}
}
