/*
 * Starts a new file through FileOperationHandler.processNew, finding its shell the same way as the
 * other file actions: the window from init first, then the active workbench window. Its enabled
 * state follows the current product, and each selectionChanged stores the proxy action and reads
 * that flag again.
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

public class NewFileAction extends Action implements IWorkbenchWindowActionDelegate {
    public static final Logger logger = Logger.getLogger(NewFileAction.class);

    /**
     * The workbench window.
     */
    private IWorkbenchWindow workbenchWindow;
    /**
     * The proxy action is known only after the first selectionChanged; it is null before that, so
     * autoEnabled does nothing until then.
     */
    private IAction action;

    private void autoEnabled(){
        if(action != null){
            // Reads isNewFileActionEnabled from the current product on each call, so a change of
            // product shows at the next selection change.
            action.setEnabled(TeldeNex.getCurrentProduct().isNewFileActionEnabled());
        }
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
        // Shell can still be null here if no window is found; it is passed to the handler as it
        // is.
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
        handler.processNew();
    }

    /*
    * (non-Javadoc)
    * Method declared on IActionDelegate.
    */
    public void run(IAction action) {
        logger.info("run NewFileAction");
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
