/*
 * Turns key presses in a task tree into task actions. Ctrl is tracked as a flag: pressing it sets
 * isControlActive, and releasing Ctrl or the Enter shortcut key clears it. While the flag is set,
 * shortcut keys trigger the matching action from the TasksActionsFactory, and each action runs
 * only if it is enabled. The Enter shortcut moves the selection to the next item and opens an
 * editor there, or runs create-task when there is no next item.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.task.panel.manager.action.EActionsShortCut;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TasksKeyListener implements KeyListener {

	private TreeViewer treeViewer;
	private TasksActionsFactory tasksActions;
	/**
	 * Set while Ctrl is held and not cleared by other keys, so several shortcuts can fire during
	 * one Ctrl press.
	 */
	boolean isControlActive = false;

	public TasksKeyListener(TreeViewer treeViewer,TasksActionsFactory tasksActions){
		this.treeViewer = treeViewer;
		this.tasksActions = tasksActions;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Releasing Enter also clears the flag, matching keyPressed, which clears it on Enter.
		if (e.keyCode == SWT.CTRL || e.keyCode == EActionsShortCut.TASKS_ENTER.getKeyCode()) {
			isControlActive = false;
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {

		if (e != null) {
			// Enter is handled only for a CustomTreeviewer, because the move-and-edit step needs
			// its getNextItem and getLastEditedColumn; the Ctrl flag is reset either way.
			if (e.keyCode == EActionsShortCut.TASKS_ENTER.getKeyCode()) {
				if (treeViewer instanceof CustomTreeviewer) {
					CustomTreeviewer customTreeviewer = (CustomTreeviewer) treeViewer;
					setEnterAction(customTreeviewer);
				}
				isControlActive = false;
			} else if (e.keyCode == SWT.CTRL) {
				isControlActive = true;
			} else if (isControlActive) {
				// The create shortcuts form an else-if chain, so at most one of them runs; the
				// copy, cut and paste checks below are separate ifs tested against the same key
				// code.
				if (e.keyCode == EActionsShortCut.PROJECTS.getKeyCode()) {
					Action createProjectAction = tasksActions.getCreateProjectAction();
					if (createProjectAction.isEnabled()){
						createProjectAction.run();
					}
				}else if (e.keyCode == EActionsShortCut.TASKGROUPS.getKeyCode()) {
					Action createTaskGroup = tasksActions.getCreateGroupAction();
					if (createTaskGroup.isEnabled()){
						createTaskGroup.run();
					}
				}else if (e.keyCode == EActionsShortCut.MILESTONES.getKeyCode()) {
					Action createMilestone = tasksActions.getCreateMilestoneAction();
					if (createMilestone.isEnabled()){
						createMilestone.run();
					}
				}else if (e.keyCode == EActionsShortCut.PROJECTFOLDERS.getKeyCode()) {
					Action createProjectFolder = tasksActions.getCreateProjectFolderAction();
					if (createProjectFolder.isEnabled()){
						createProjectFolder.run();
					}
				}else if (e.keyCode == EActionsShortCut.TASKS.getKeyCode()) {
					Action createTask = tasksActions.getCreateTaskAction();
					if (createTask.isEnabled()){
						createTask.run();
					}
				}


				if(e.keyCode == EActionsShortCut.C.getKeyCode()){
					Action copyAction = tasksActions.getCopyAction();
					if (copyAction.isEnabled()){
						copyAction.run();
					}
				}
				if(e.keyCode == EActionsShortCut.X.getKeyCode()){
					Action cutAction = tasksActions.getCutAction();
					if (cutAction.isEnabled()){
						cutAction.run();
					}
				}
				if(e.keyCode == EActionsShortCut.V.getKeyCode()){
					Action pasteAction = tasksActions.getPasteAction();
					if (pasteAction.isEnabled()){
						pasteAction.run();
					}
				}
			}
		}

	}

	private void setEnterAction(CustomTreeviewer customTreeViewer) {
		if (customTreeViewer != null) {
			Tree tree = customTreeViewer.getTree();
			TreeItem[] selection = tree.getSelection();
			if (selection != null && selection.length > 0) {
				TreeItem selectedItem = selection[0];
				if (selectedItem != null) {
					// A null result from getNextItem sends control to the create-task branch
					// below.
					TreeItem _treeItemDown = (TreeItem) customTreeViewer
							.getNextItem(selectedItem,true);
					if (_treeItemDown != null) {
						tree.setSelection(_treeItemDown);
						Object _element2edit = selectedItem.getData();
						// Edit rights are checked on the originally selected element, while the
						// editor opens on the next item's element.
						if (_element2edit instanceof  Task && (RightsManager.isEditionActionsAllowed((Task) _element2edit))){
 							customTreeViewer.editElement(_treeItemDown.getData(),
								getSelectedColumnIndex(customTreeViewer));
						}
					} else {
						Action createTaskAction = tasksActions.getCreateTaskAction();
						if (createTaskAction.isEnabled()) {
							createTaskAction.run();
						}
					}

				}
			}

		}
	}

	/**
	 * Uses the column the viewer last edited, so the editor opened on the next row is in that same
	 * column.
	 */
	private int getSelectedColumnIndex(CustomTreeviewer customTreeViewer) {
		return customTreeViewer.getLastEditedColumn();
	}

}
