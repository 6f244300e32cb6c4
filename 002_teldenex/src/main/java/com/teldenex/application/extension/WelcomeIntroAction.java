/*
 * Workbench action that shows the welcome editor, taking its label from Messages and its icon from
 * the WELCOME icon descriptor. Whether it runs directly or as a window action delegate through
 * run(IAction), it looks up the editor initializer registered for the welcome extension point and
 * shows it.
 */
package com.teldenex.application.extension;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.ui.IEditorPartInitializer;

import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Action Opening Welcome Introduction.
 * 
 * 
 */
public class WelcomeIntroAction extends Action implements IWorkbenchWindowActionDelegate{

	public WelcomeIntroAction() {
		super(Messages.WelcomeIntroAction_welcome);
		setId("welcome"); //$NON-NLS-1$

		try {
			// An icon load failure is reported in a dialog but does not stop construction; the
			// action is then left without an image.
			setImageDescriptor(com.teldenex.rcp.simulations.ui.ressources.TIcon.WELCOME.imageDescriptor());
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e,e.getMessage());
		}

	}

	@Override
	public void run() {
		IEditorPartInitializer initialEditor;
		try {
			// A missing platform is swallowed and a null initializer is skipped, so in both cases
			// nothing is shown.
			initialEditor = ExtensionPointProperty.WELCOME_EDITOR.retrieveObject(IEditorPartInitializer.class);
			if ( initialEditor != null )
			 {
		    initialEditor.show();
		}
		} catch (MissingPlatformException e) {
			//fails silently.
		}
	}


	@Override
	public void dispose() {
		
	}

	@Override
	public void init(IWorkbenchWindow window) {
		
	}

	@Override
	public void run(IAction action) {
		// Delegate invocations ignore the proxy action and reuse the same behaviour as run().
		this.run();
		
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		
	}

}
