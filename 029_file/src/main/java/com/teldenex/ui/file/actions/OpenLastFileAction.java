package com.teldenex.ui.file.actions;

import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * Opens the last stored file; enabled only while a stored file path exists.
 */
public class OpenLastFileAction extends ActionDelegate implements IWorkbenchWindowActionDelegate {

    public static final Logger logger = Logger.getLogger(OpenLastFileAction.class);
    /**
     * The action this delegate enables or disables.
     */
    private IAction action;
    /**
     * The workbench window.
     */
    private IWorkbenchWindow workbenchWindow;


    /**
     * Constructor for OpenLastFileAction.
     */
    public OpenLastFileAction() {
        // No action is held yet, so this call has no effect.
        autoEnabled();
    }

    /**
     * Enabled exactly when a stored file path is non-null; the path is read again on each call, so
     * enablement tracks the latest stored path.
     */
    private void autoEnabled() {
        if (action != null) {
            String storedFilePath = FileOperationHandler.getStoredFilePath();
            action.setEnabled(storedFilePath != null);
        }
    }

    public void run() {
        Shell shell = null;
        if (workbenchWindow != null) {
            shell = workbenchWindow.getShell();
        }
        // Falls back to the active window's shell when init has not run or gave no shell; if
        // neither exists, the handler gets a null shell.
        if (shell == null) {
            IWorkbench workbench = PlatformUI.getWorkbench();
            if (workbench != null) {
                IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
                if (activeWorkbenchWindow != null) {
                    shell = activeWorkbenchWindow.getShell();
                }
            }
        }
        FileOperationHandler handler = new FileOperationHandler(shell);
        handler.processOpenLastFile();
    }

    /*
    * (non-Javadoc)
    * Method declared on IWorkbenchWindowActionDelegate.
    */
    public void init(IWorkbenchWindow window) {
        this.workbenchWindow = window;
        // Has an effect only if init(IAction) has already supplied the action.
        autoEnabled();
    }

    /*
    * (non-Javadoc)
    * Method declared on IWorkbenchWindowActionDelegate.
    */
    public void dispose() {
    }

    /*
     * (non-Javadoc)
     * Method declared on ActionDelegate (overrides default implementation).
     */
    public void init(IAction action) {
        // Capturing the action here sets enablement before the first selection change.
        this.action = action;
        autoEnabled();
    }

    /*
   * (non-Javadoc)
   * Method declared on IActionDelegate.
   */
    public void run(IAction action) {
        logger.info("run Last File Action");
        this.run();
    }

    /*
    * (non-Javadoc)
    * Method declared on IActionDelegate.
    */
    public void selectionChanged(IAction action, ISelection selection) {
        // Refreshes enablement on each selection change, so a path stored since the last check
        // enables the action.
        this.action = action;
        autoEnabled();
    }

}
