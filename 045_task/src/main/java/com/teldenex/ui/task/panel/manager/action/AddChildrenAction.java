/*
 * Adds a list of tasks as children of a parent task at a given index and reports the outcome to
 * the user. run reloads the context root and finds a shell for dialogs. It then calls addChildren,
 * which asks the parent for an add-children command and executes it in forced mode. A success that
 * carries actions opens the conflicts preview. An error, an invalid result or a missing result
 * opens an error dialog. The result and the success flag stay in fields, so callers can read
 * isSuccess after run returns. The workbench delegate hooks do nothing.
 */
package com.teldenex.ui.task.panel.manager.action;

import com.teldenex.biz.command.Command;
import com.teldenex.biz.command.CommandMode;
import com.teldenex.biz.command.CommandResult;
import com.teldenex.biz.command.CommandStatus;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.conflicts.actions.RunConflictsDialogAction;
import com.teldenex.ui.conflicts.model.ConflictsModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class AddChildrenAction extends Action implements
		IWorkbenchWindowActionDelegate {

	private static final Logger logger = Logger.getLogger(AddChildrenAction.class);

	/**
	 * Context tree reloaded at the start of each run and passed to the conflicts preview model.
	 */
	protected AbstractContext root;
	/**
	 * Result of the last run; null when the parent gave no command or its execution threw.
	 */
	protected CommandResult results;
	/**
	 * Shell used for dialogs in the last run; it may be one that run created and has already
	 * disposed.
	 */
	protected Shell shell;

	/**
	 * True only when the last run's command returned SUCCESS.
	 */
	private boolean isSuccess = false;
	/**
	 * tasks, parent and index are passed unchanged to parent.createAddChildrenCommand, so parent
	 * must be non-null before run is called.
	 */
	private List<Task> tasks = null;
	private Task parent = null;
	private int index = 0;


	/**
	 *Constructor 
	 *@param  tasks
	 *@param  parent 
	 *@param  index
	 */
	public AddChildrenAction(List<Task> tasks, Task parent, int index) {
		super("addChildrenAction");
		this.tasks = tasks; 
		this.parent = parent; 
		this.index = index;
	}


	/**
	 * @see com.teldenex.rcp.simulations.ui.actions.Action#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {

		// Loaded on each run rather than at construction, so the preview sees the contexts as they
		// are now.
		root = ModelManager.getInstance().getContextFactory().getContexts();

		// Reset so that a failed run never keeps the success state of an earlier run.
		results = null;
		isSuccess = false;

		Display dialogDisplay = Display.getCurrent();
		// Display.getCurrent returns null off the UI thread, so the default display is used
		// instead.
		if (dialogDisplay == null) {
			dialogDisplay = Display.getDefault();
		}
		Shell dialogShell = dialogDisplay.getActiveShell();
		// With no active shell, a new shell parents the error dialog and is disposed at the end
		// of the run.
		final boolean ownsShell = (dialogShell == null);
		if (dialogShell == null) {
			dialogShell = new Shell(dialogDisplay);
		}
		shell = dialogShell;

		// A null result here stands for both "no command" and "command threw".
		results = addChildren();
		if (results != null) {
			switch (results.getStatus()) {
			case SUCCESS:
				isSuccess = true;
				// A success whose action list is null or empty shows no dialog at all.
				if ((results.getActions() != null)
						&& (!results.getActions().isEmpty())) {
					// Open the Change preview dialog
					ConflictsModel model = new ConflictsModel(results, root, false);
					RunConflictsDialogAction runConflictsDialogAction = new RunConflictsDialogAction (
						Messages.AddChildrenAction_conflict_action, model);
					runConflictsDialogAction.run();
				}
				break;

			case ERROR:
				// A non-null but empty message opens no dialog; only a null message falls back to
				// the generic text.
				if (results.getMessage() != null) {
					if (!results.getMessage().isEmpty()) {
						showErrorMessage(dialogShell, results.getMessage());
					}
				} else {
					showErrorMessage(dialogShell,
							Messages.AddChildrenAction_error_message);
				}
				break;

			// INVALID is reported exactly like ERROR.
			case INVALID:
				if (results.getMessage() != null) {
					if (!results.getMessage().isEmpty()) {
						showErrorMessage(dialogShell, results.getMessage());
					}
				} else {
					showErrorMessage(dialogShell,
							Messages.AddChildrenAction_error_message);
				}
				break;

			// Any other status leaves isSuccess false and shows nothing.
			default:
				break;
			}
		} else {
			showErrorMessage(dialogShell,
					Messages.AddChildrenAction_error_message);
		}
		// Only a shell created by this run is disposed; a borrowed active shell is left open.
		if (ownsShell && !dialogShell.isDisposed()) {
			dialogShell.dispose();
		}
	}


	/**
	 * Executes the add children command of the parent task.
	 * @return the command result, or null on failure
	 */
	private CommandResult addChildren() {
		Command command = parent.createAddChildrenCommand(tasks, index);
		if (command != null) {
			try {
				// The forced mode has to be set before execute, because execute reads the
				// command's mode when it runs.
				command.setMode(CommandMode.FORCE_EXECUTE);
				return command.execute();
			} catch (Exception e) {
				logger.error("Error"+e);
				return null;
			}
		} else {
			return null;
		}
	}


	/**
	 * Logs and shows an error message.
	 * @param shell
	 * @param msg
	 */
	private void showErrorMessage(Shell shell, String msg) {
		logger.error("Error"+msg);
		// openError is modal, so run does not go on to dispose the shell until the user closes the
		// dialog.
		MessageDialog.openError(shell, Messages.AddChildrenAction_error_title,
				msg);
	}


	/**
	 * 
	 * @see com.teldenex.rcp.simulations.ui.actions.Action#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {

	}

	
	/**
	 * 
	 * @see com.teldenex.rcp.simulations.ui.actions.Action#dispose()
	 */
	public void dispose() {
	}


	/**
	 * @see com.teldenex.rcp.simulations.ui.actions.Action#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
	}

	
	/**
	 * @return isSuccess
	 */
	public boolean isSuccess() {
		// Reflects only the most recent run; it is false before the first run.
		return isSuccess;
	}
}
