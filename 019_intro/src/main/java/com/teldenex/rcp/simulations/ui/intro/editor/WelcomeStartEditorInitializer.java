/*
 * Opens the welcome start editor in the active workbench page, or brings it forward if it is
 * already open. The editor id and input go to the inherited lookup, open and activate helpers.
 */
package com.teldenex.rcp.simulations.ui.intro.editor;

import com.teldenex.rcp.simulations.ui.AbstractPartInitializer;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class WelcomeStartEditorInitializer extends AbstractPartInitializer {

    @Override
    protected String getEditorID() {
        return "com.teldenex.rcp.simulations.ui.intro.editor.WelcomeStartEditor";
    }

    @Override
    protected IEditorInput getEditorInput() {
        return new WelcomeStartEditorInput();
    }

    /**
     * Does nothing when there is no active window or page. Whether a second call activates instead
     * of opening depends on how isOpen matches this fresh input.
     */
    public void show() {
        final IWorkbenchWindow workbenchWindow =
                PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (workbenchWindow != null) {
            final IWorkbenchPage page = workbenchWindow.getActivePage();
            if (page != null) {
                // A new input is built on every call, and the id literal is the same one
                // getEditorID returns.
                final IEditorInput input = new WelcomeStartEditorInput();
                final String id = "com.teldenex.rcp.simulations.ui.intro.editor.WelcomeStartEditor";
                if ((input != null) && (id != null)) {
                    if (!isOpen(page, input)) {
                        openEditor(page, input, id);
                    }
                    else {
                        activateEditor(page, input);
                    }
                }
            }
        }
    }
}
