/*
 * Saves the current data and ties the action's enabled state to data events: enabled after
 * DIRTY_DATA, disabled after CLEAN_DATA. The constructor registers with the EventDispatcher
 * singleton for both events. eventOccured updates the flag and, once selectionChanged has supplied
 * the proxy action, applies it to that action. run(IAction) gives the shell of the window from
 * init to a new FileOperationHandler for processSave.
 */
package com.teldenex.ui.file.actions;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SystemEvent;
import com.teldenex.rcp.simulations.model.event.SystemEventListener;
import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SaveFileAction implements IWorkbenchWindowActionDelegate, SystemEventListener {

    public static final Logger logger = Logger.getLogger(SaveFileAction.class);
    /**
     * The workbench window.
     */
    private IWorkbenchWindow window;

    /**
     * Starts true, so save is enabled before any data event arrives.
     */
    private boolean enabled = true;

    /**
     * The proxy action the flag is applied to, known once selectionChanged has been called.
     */
    private IAction action;

    public SaveFileAction() {
        super();
        EventDispatcher.getInstance().registerListener(this, new SystemEvent[]{SystemEvent.CLEAN_DATA, SystemEvent.DIRTY_DATA});
    }


    public void dispose() {
    }

    public void init(IWorkbenchWindow window) {
        this.window = window;
    }

    public void run(IAction action) {
        logger.warn("Running SAVE action");
        FileOperationHandler handler = new FileOperationHandler(window.getShell());
        handler.processSave();
    }

    public void selectionChanged(IAction action, ISelection selection) {
        this.action = action;
        // Applies the last flag again, because events that came before the action was known could
        // not be applied to it.
        action.setEnabled(enabled);
    }

    public void eventOccured(SystemEvent event) {
        logger.debug("event occured : " + event.name());

        switch (event) {
            case DIRTY_DATA:
                enabled = true;
                break;
            case CLEAN_DATA:
                enabled = false;
                break;
        }
        if (action != null) {
            action.setEnabled(enabled);
        }
    }
}
