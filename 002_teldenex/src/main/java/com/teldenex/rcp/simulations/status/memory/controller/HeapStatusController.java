/*
 * Reads JVM heap usage and shows it on the view's label as used and total megabytes, with a
 * matching tooltip, plus a button that requests garbage collection and refreshes at once. The
 * constructor stores the view, takes a first reading in init, and schedules on the workbench
 * display a timer that reschedules itself every updateInterval milliseconds. Each tick and each
 * redraw first checks isValid, so dispose, which sets the flag and drops the view, ends the chain
 * at the next tick, and a disposed label ends it as well. totalMem and usedMem carry the latest
 * reading from updateStats to redraw.
 */
package com.teldenex.rcp.simulations.status.memory.controller;

import com.teldenex.rcp.simulations.status.memory.view.IHeapStatusView;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * The controller for a user interface which permits the monitoring
 * of Heap space memory usage
 */
public class HeapStatusController implements IHeapStatusController {

    private static final Logger logger =
        Logger.getLogger(HeapStatusController.class);

    private IHeapStatusView view;

    private long totalMem;
    private long usedMem;

    /**
     * Milliseconds between refreshes, as passed to Display.timerExec.
     */
    private static final int updateInterval = 1000;

    /**
     * Once true, isValid fails, so timer ticks stop rescheduling and redraw does nothing.
     */
    private boolean isDisposed = false;

    private void setDisposeStatus(boolean b) {
        isDisposed = b;
    }

    private boolean isDisposed() {
        return isDisposed;
    }

    private void setTotalMemory(long totalMem) {
        this.totalMem = totalMem;
    }

    private void setUsedMemory(long usedMem) {
        this.usedMem = usedMem;
    }

    private long getTotalMemory() {
        return totalMem;
    }

    private long getUsedMemory() {
        return usedMem;
    }

    private static IWorkbench getWorkbench() {
        return PlatformUI.getWorkbench();
    }

    /**
     * Null when no workbench is returned; callers then schedule nothing, leaving only the first
     * reading and button-driven refreshes.
     */
    private static Display getCurrentDisplay() {
        IWorkbench workbench = getWorkbench();
        if (workbench != null) {
            return workbench.getDisplay();
        }
        return null;
    }

    private Runnable createTimer() {
        return new Runnable() {

            // Passing this to timerExec reschedules the same Runnable, so one chain of ticks runs
            // until the view is invalid or its label disposed.
            public void run() {
                if (isValid()) {
                    Label label = view.getLabel();
                    if (!label.isDisposed()) {
                        updateStats();
                        redraw();
                        Display display = getCurrentDisplay();
                        if (display != null) {
                            display.timerExec(updateInterval, this);
                        }
                    }
                }
            }
        };
    }

    private void updateStats() {
        Runtime runtime = Runtime.getRuntime();
        long totalMem = runtime.totalMemory();
        long freeMem = runtime.freeMemory();
        // Used memory is measured against the heap currently allocated by the JVM, not against the
        // largest heap it may grow to.
        long usedMem = totalMem - freeMem;
        setTotalMemory(totalMem);
        setUsedMemory(usedMem);
    }

    private static String getControlText(
        long usedMemoryMeg,
        long totalMemoryMeg) 
    {
        StringBuffer sb = new StringBuffer("   ");
        sb.append(usedMemoryMeg);
        sb.append("M of ");
        sb.append(totalMemoryMeg);
        sb.append("M");
        return sb.toString();
    }

    private static String getControlToolTip(
        long usedMemoryMeg,
        long totalMemoryMeg) 
    {
        StringBuffer sbToolTip = new StringBuffer();
        sbToolTip.append("Used memory: ");
        sbToolTip.append(usedMemoryMeg);
        sbToolTip.append("M of total: ");
        sbToolTip.append(totalMemoryMeg);
        sbToolTip.append("M");
        return sbToolTip.toString();
    }

    private void redraw() {
        if (isValid()) {
            Label label = view.getLabel();
            if (!label.isDisposed()) {
                long usedMemoryMeg = convertToMeg(getUsedMemory());
                long totalMemoryMeg = convertToMeg(getTotalMemory());
                label.setText(getControlText(usedMemoryMeg, totalMemoryMeg));
                label.setToolTipText(
                    getControlToolTip(usedMemoryMeg, totalMemoryMeg));
            }
        }
    }

    /**
     * Converts from bytes to megabytes.
     * 
     * @param numBytes number of bytes
     * @return size rounded to the nearest megabytes
     */
    private static long convertToMeg(long numBytes) {
        // Adding half a megabyte before integer division rounds to the nearest: 1572864 bytes
        // gives 2097152 / 1048576 = 2, while 524287 bytes gives 0.
        long bytesPerMeg = 1024L * 1024;
        return (numBytes + (bytesPerMeg / 2)) / bytesPerMeg;
    }

    /**
     * A missing view or label is logged as an error; a disposed controller fails without logging.
     */
    private boolean isValid() {
        boolean ok = true;
        if (isDisposed()) {
            ok = false;
        } else if (view != null) {
            if (view.getLabel() == null) {
                logger.error("label == null");
                ok = false;
            }
        } else {
            logger.error("view == null");
            ok = false;
        }
        return ok;
    }

    private void init() {
        updateStats();
        final Display display = getCurrentDisplay();
        if (display != null) {
            // asyncExec moves the first timerExec onto the UI thread, since SWT only allows
            // timerExec to be called from there.
            display.asyncExec(new Runnable() {

                public void run() {
                    if (isValid()) {
                        Label label = view.getLabel();
                        if (!label.isDisposed()) {
                            display.timerExec(
                                updateInterval,
                                createTimer());
                        }
                    }
                }
            });
        }
        if (view != null) {
            Button gcButton = view.getGarbageButton();
            gcButton.addSelectionListener(new SelectionAdapter() {

                public void widgetSelected(SelectionEvent e)  {
                    // System.gc is only a request; the figures read right after show whatever the
                    // JVM has freed by then.
                    System.gc();
                    updateStats();
                    redraw();
                }
            });
        }
    }

    public HeapStatusController(IHeapStatusView view) {
        logger.info("creates a HeapStatusController");
        this.view = view;
        setDisposeStatus(false);
        init();
        // Shows the reading init just took right away instead of waiting for the first timer tick.
        redraw();
    }

    public void dispose() {
        // A second call does nothing; dropping the view makes isValid fail for any pending tick.
        if (!isDisposed()) {
            setDisposeStatus(true);
            view = null;
        }
    }
}
