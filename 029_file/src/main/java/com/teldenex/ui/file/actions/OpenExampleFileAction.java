/*
 * Opens an example file through FileOperationHandler.processOpenExampleFile, passing the chosen
 * shell both to the handler and to the call. Its enabled state follows the current product's
 * isNewFileActionEnabled flag, the same flag NewFileAction uses. That state is applied only after
 * selectionChanged has supplied the proxy action. The shell lookup prefers the window from init,
 * then the active workbench window.
 */
package com.teldenex.ui.file.actions;

import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class OpenExampleFileAction extends Action implements IWorkbenchWindowActionDelegate {

    public static final Logger logger = Logger.getLogger(OpenExampleFileAction.class);

    /**
     * The workbench window.
     */
    private IWorkbenchWindow workbenchWindow;
    /**
     * Null until the first selectionChanged, and autoEnabled skips the update while it is null.
     */
    private IAction action;

    private void autoEnabled() {
        if (action != null) {
            // Reads the product flag again on every call instead of keeping it.
            action.setEnabled(TeldeNex.getCurrentProduct().isNewFileActionEnabled());
        }
    }


    public OpenExampleFileAction() {
        autoEnabled();
    }

    public void dispose() {
    }

    public void init(IWorkbenchWindow workbenchWindow) {

        this.workbenchWindow = workbenchWindow;
    }

    public void run() {
        Shell shell = null;
        if (workbenchWindow != null) {
            shell = workbenchWindow.getShell();
        }
        // Neither source may give a shell, and then null is passed both to the handler and to
        // processOpenExampleFile.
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
        handler.processOpenExampleFile(shell);
    }

    /*
    * (non-Javadoc)
    * Method declared on IActionDelegate.
    */
    public void run(IAction action) {
        logger.info("run Example File Action");
        run();
    }

    /*
    * (non-Javadoc)
    * Method declared on IActionDelegate.
    */
    public void selectionChanged(IAction action, ISelection selection) {
        this.action = action;
        autoEnabled();
    }

}
