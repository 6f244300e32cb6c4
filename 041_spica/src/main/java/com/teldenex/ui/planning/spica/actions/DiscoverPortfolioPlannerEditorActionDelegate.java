/*
 * Editor action that opens the SpicaURL.DISCOVER_PORTFOLIO_PLANNER web page, whose address ends
 * with the language from Messages, in the system's default program. A progress dialog on the
 * active shell is open while Program.launch runs. Selection and editor changes are ignored.
 */
package com.teldenex.ui.planning.spica.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

/**
 * Discover Portfolio Planner Action.
 */
public class DiscoverPortfolioPlannerEditorActionDelegate implements IEditorActionDelegate {
	/**
	 * {@inheritDoc}
	 */
	public void run( IAction action)
	{
		// Display.getCurrent returns a display only on the UI thread, so run must be called there.
		ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(Display.getCurrent().getActiveShell());
		progressMonitorDialog.open();

		// Synchronous launch; the dialog is closed as soon as this call returns.
		Program.launch(SpicaURL.DISCOVER_PORTFOLIO_PLANNER);

		progressMonitorDialog.close();
	}
	

	public void selectionChanged( IAction action, ISelection selection)
	{
		// Code has never been written here.
	}

	public void setActiveEditor( IAction action, IEditorPart targetEditor)
	{
		// Code has never been written here.
	}
}
