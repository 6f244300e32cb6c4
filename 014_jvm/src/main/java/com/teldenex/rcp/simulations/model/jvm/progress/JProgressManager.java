/*
 * Gives every task the same empty allocation curve and a rate of zero, whatever the task, and
 * renders itself as an empty string.
 */
package com.teldenex.rcp.simulations.model.jvm.progress;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.rcp.simulations.model.services.progress.ProgressManager;
import com.teldenex.rcp.simulations.model.services.task.Task;

public class JProgressManager implements ProgressManager
{
    /**
     * Built once when the class loads and shared by every call, so all callers receive the same
     * curve instance.
     */
    private static final AllocationCurve EMPTY = new AllocationCurveFactory().createEmptyAllocationCurve();

    public AllocationCurve getCurve(Task task)
    {
        return EMPTY;
    }

    public double getRate(Task task)
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return "";
    }
}
