/*
 * Saves under a new name: run(IAction) builds a FileOperationHandler on the window's shell and
 * calls processSaveAs. Every selection change enables the action again.
 */
package com.teldenex.ui.file.actions;

import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SaveAsAction implements IWorkbenchWindowActionDelegate {

    public static final Logger logger = Logger.getLogger(SaveAsAction.class);
    /**
     * The workbench window.
     */
    private IWorkbenchWindow window;

    public void dispose() {
    }

    public void init(IWorkbenchWindow window) {
        this.window = window;
    }

    public void run(IAction action) {
        logger.info("Running SAVE AS action");
        // Relies on init having stored a window; unlike the other file actions, there is no
        // fallback to the active workbench window here.
        FileOperationHandler handler = new FileOperationHandler(window.getShell());
        handler.processSaveAs();
    }

    public void selectionChanged(IAction action, ISelection selection) {
        logger.info("Selection changed...");
        action.setEnabled(true);
    }
}
