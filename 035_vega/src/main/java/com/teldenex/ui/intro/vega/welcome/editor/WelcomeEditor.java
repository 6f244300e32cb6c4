/*
 * Shows the welcome editor in the active workbench window. It builds a fresh input and takes the
 * fixed editor id, then either opens the editor or activates one that is already open for that
 * input.
 */
package com.teldenex.ui.intro.vega.welcome.editor;

import com.teldenex.rcp.simulations.ui.AbstractPartInitializer;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class WelcomeEditor extends AbstractPartInitializer {

   @Override
    public void show() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // With no active window or page, or with a null input or id, the method returns without
        // showing anything.
        if (window != null) {
            IWorkbenchPage page = window.getActivePage();
            if (page != null) {
                IEditorInput input = getEditorInput();
                String editorId = getEditorID();
                if (input != null && editorId != null) {
                    // isOpen, openEditor and activateEditor come from the base class; checking
                    // first means an editor already open for this input is brought forward rather
                    // than opened again.
                    if (!isOpen(page, input)) {
                        openEditor(page, input, editorId);
                    } else {
                        activateEditor(page, input);
                    }
                }
            }
        }

    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.rcp.simulations.ui.AbstractPartInitializer
	 * #getEditorID()
	 */
	@Override
	protected String getEditorID() {
		return "com.teldenex.ui.intro.vega.welcome.editor.WelcomeStartEditor";//$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.rcp.simulations.ui.AbstractPartInitializer
	 * #getEditorInput()
	 */
	@Override
	protected IEditorInput getEditorInput() {
		return new WelcomeEditorInput();
	}

}
