/*
 * Runs a subclass's runInUI on the SWT display thread and hands the value it returns back as the
 * job's result.
 */
package com.teldenex.ui.commons.job;

import com.teldenex.commons.job.SingleJob;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class ResultSWTJob<E> extends SingleJob<E> {

    private final Display display;
    private E result;

    public ResultSWTJob(final String label, final Shell shell) {
        super(label);
        display = shell.getDisplay();
    }

    @Override
    protected E run() throws Exception {
        // syncExec blocks until the runnable finishes, so result is already set when it is
        // returned below.
        display.syncExec(new Runnable() {
            @Override
            public void run() {
                result = runInUI();
            }
        });
        return result;
    }

    protected abstract E runInUI();

}
