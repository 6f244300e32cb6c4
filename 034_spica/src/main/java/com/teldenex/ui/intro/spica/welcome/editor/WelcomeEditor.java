/*
 * Opens or brings forward the welcome start editor in the active workbench page, supplying its
 * fixed editor id and input to the inherited part helpers.
 */
package com.teldenex.ui.intro.spica.welcome.editor;

import com.teldenex.rcp.simulations.ui.AbstractPartInitializer;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class WelcomeEditor extends AbstractPartInitializer {

	/**
	 * Shows the welcome editor
	 */
	public void show() {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		// With no active window or page, the call silently does nothing.
		if (window == null) {
			return;
		}
		IWorkbenchPage page = window.getActivePage();
		if (page == null) {
			return;
		}
		IEditorInput editorInput = getEditorInput();

		String editorID = getEditorID();
		if (editorInput == null || editorID == null) {
			return;
		}

		// Opens the editor when isOpen reports none for this input; otherwise activates the
		// existing one.
		if (!isOpen(page, editorInput)) {
			openEditor(page, editorInput, editorID);
		} else {
			activateEditor(page, editorInput);
		}

	}

	@Override
	protected String getEditorID() {
		return "com.teldenex.ui.intro.spica.welcome.editor.WelcomeStartEditor"; //$NON-NLS-1$
	}

	@Override
	protected IEditorInput getEditorInput() {
		// Each call creates a new input object.
		return new WelcomeEditorInput();
	}

}
