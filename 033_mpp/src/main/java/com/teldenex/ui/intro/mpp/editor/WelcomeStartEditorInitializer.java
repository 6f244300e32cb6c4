/*
 * Opens the welcome start editor in the active workbench page, or activates it if it is already
 * open. getEditorID and getEditorInput give the base class the editor id and a new input. show()
 * does its own lookup and uses the inherited isOpen, openEditor and activateEditor, doing nothing
 * when there is no active window or page.
 */
package com.teldenex.ui.intro.mpp.editor;

import com.teldenex.rcp.simulations.ui.AbstractPartInitializer;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class WelcomeStartEditorInitializer extends AbstractPartInitializer {

	@Override
	protected String getEditorID() {
		return "com.teldenex.ui.intro.mpp.editor.WelcomeStartEditor";
	}

    @Override
    protected IEditorInput getEditorInput() {
        return new WelcomeStartEditorInput();
    }

    
    @Override
    public void show() {
        // getActiveWorkbenchWindow returns null when called off the UI thread or when no window is
        // active; show then does nothing.
        IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();  
        if (activeWorkbenchWindow != null) {
            IWorkbenchPage page = activeWorkbenchWindow.getActivePage();  
            if (page != null) {
                IEditorInput input = new WelcomeStartEditorInput();
                if (input != null && "com.teldenex.ui.intro.mpp.editor.WelcomeStartEditor" != null) {
                    if (!isOpen(page, input)) {
                        openEditor(page, input, "com.teldenex.ui.intro.mpp.editor.WelcomeStartEditor");
                    } else {
                        activateEditor(page, input);
                    }
                }
            }
        }
    }

}
