package com.teldenex.rcp.simulations.ui.std.actions.skill;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.actions.skill.AbstractSkillAction;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.skill.levelset.form.view.LevelManagerDialog;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the level manager dialog, both as a plain action and as a workbench window delegate. The
 * delegate callbacks keep no state.
 */
public class OpenLevelManagerAction extends AbstractSkillAction implements IWorkbenchWindowActionDelegate {

	/**
	 * The workbench
	 * 
	 * @return the workbench
	 */
	private static IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	/**
	 * The workbench display
	 * 
	 * @return the workbench display if the workbench is null, return null
	 */
	private static Display getDisplay() {
		IWorkbench wb = getWorkbench();
		if (wb != null)
			return wb.getDisplay();
		return null;
	}

	/**
	 * The active shell
	 * 
	 * @return The active shell if the display is null, returns a new Shell to the
	 *         current display
	 */
	private static Shell getShell() {
		Display d = getDisplay();
		if (d != null)
			return d.getActiveShell();
		// Fallback when there is no workbench. Display.getCurrent() is null when called off the UI
		// thread.
		return new Shell(Display.getCurrent());
	}

	/**
	 * The working context
	 * 
	 * @return the context
	 */
	private Context getContext() {
		// The context comes from the active simulation manager editor. With no such editor, the
		// dialog receives a null context.
		SimulationManagerEditor editor = SimulationManagerEditor.getActiveInstance();
		if (editor != null)
			return editor.getWorkingContext();
		return null;
	}

	public OpenLevelManagerAction() {
		super(LevelsActionsDic.OPEN_LEVEL_MANAGER);
		setIcon(TIcon.LEVEL_MANAGER);
	}

	@Override
	public void run() {
		LevelManagerDialog dlg = new LevelManagerDialog(getShell());
		dlg.setContext(getContext());
		dlg.open();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
	}

	@Override
	public void run(IAction action) {
		// The delegate entry point ignores the IAction and forwards, so both paths behave the
		// same.
		run();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
