/*
 * Runs a subclass's runInUI on the SWT display thread and always reports true as the job's result.
 */
package com.teldenex.ui.commons.job;

import com.teldenex.commons.job.SingleJob;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class SWTJob extends SingleJob<Boolean> {

    private final Display display;

    public SWTJob(final String label, final Shell shell) {
        super(label);
        display = shell.getDisplay();
    }

    @Override
    protected final Boolean run() throws Exception {
        // When the display is null or disposed, runInUI is skipped but the job still returns true.
        if (display != null && !display.isDisposed()) {
            display.syncExec(new Runnable() {
                @Override
                public void run() {
                    runInUI();
                }
            });
        }
        return true;
    }

    protected abstract void runInUI();

}
