/*
 * Opens the registration dialog as a child of the active shell of the current thread's display
 * whenever the action runs.
 */
package com.teldenex.ui.intro.spica.registerform.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.intro.spica.registerform.view.RegisterFormDialog;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This class contains a method that opens the register dialog.
 */
public class ShowRegisterFormAction extends Action {
    /**
     * Logger of {@link ShowRegisterFormAction}
     */
    public static final Logger logger = Logger.getLogger(ShowRegisterFormAction.class);

    public ShowRegisterFormAction(String text) {
        super(text);
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.ui.actions.Action#run()
     */
    @Override
    public void run() {
        // Display.getCurrent() only returns a display on the SWT UI thread, so run must be called
        // there.
        Shell parent = Display.getCurrent().getActiveShell();
        // With no active shell, nothing opens and the action does nothing.
        if (parent == null) {
            return;
        }
        RegisterFormDialog dialog = new RegisterFormDialog(parent, 0);
        dialog.open();
    }
}
