/*
 * Holds the localized label for the edit-recurrent-task action, filled in by NLS from this
 * package's messages bundle when the class is first loaded.
 */
package com.teldenex.ui.task.panel.manager.action.recurrenttask;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.action.recurrenttask.messages"; //$NON-NLS-1$

    public static String EditRecurrentTaskAction_edit_recurrent_task;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
