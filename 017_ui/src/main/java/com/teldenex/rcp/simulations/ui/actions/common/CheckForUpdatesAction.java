package com.teldenex.rcp.simulations.ui.actions.common;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * To propose menu of the automatic updates thanks to {@link IHandlerService}  
 *
 */
public class CheckForUpdatesAction extends Action implements IAction{
	
	private IWorkbenchWindow	window;

	/**
	 * This constructor sets no text or id.
	 */
	public CheckForUpdatesAction(IWorkbenchWindow window) {
		this.window = window;
	}

	public CheckForUpdatesAction() {
		super(Messages.CheckForUpdatesAction_check_update);
	      setId("updates"); //$NON-NLS-1$
	}

	public void run() {
		
		// Runs through the window passed to the one-argument constructor, else through the workbench.
		IHandlerService handlerService = (window != null ? window.getService(IHandlerService.class)
				: PlatformUI.getWorkbench().getService(IHandlerService.class));
		try {
			handlerService.executeCommand("com.teldenex.rcp.simulations.p2.command.update", null);
		} catch (Exception ex) {
			// Any failure, including a missing command, is rethrown unchecked.
			throw new RuntimeException("com.teldenex.rcp.simulations.p2.command.update not found");
		}
	}

}
