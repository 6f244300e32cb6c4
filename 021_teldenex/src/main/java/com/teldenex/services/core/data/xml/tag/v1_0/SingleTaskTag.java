/*
 * Reads a single task from XML. A constructor creates or adopts the task, registers it with the
 * DigesterContext, and also stores it as the inherited task. The duration setter converts days to
 * a Duration. addRequirement checks a requirement profile and then links it to the task through
 * RequirementFactory. Failures become context errors or log entries rather than exceptions.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;

import org.joda.time.Duration;

/**
 * Single task tag.
 */
public class SingleTaskTag extends UniqueTaskTag {

    protected final SingleTask stask;

    public SingleTaskTag() {
        SingleTask s = null;
        try {
            s = DomainFactory.createSingleTask();
            // task is assigned inside the try, so both fields stay null on failure.
            task = s;
            DigesterContext.getInstance().objectCreated(s);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating s single task", e);
        }

        stask = s;
    }

    /**
     * For the update case.
     * 
     * @param mo
     *            to retrieve
     */
    public SingleTaskTag(final ModelObject mo) {
        stask = (SingleTask) mo;
        task = stask;

        DigesterContext.getInstance().objectCreated(stask);
    }

    @Override
    public SingleTask getInnerTask() {
        return stask;
    }

    /**
     * Set the duration of the task.
     */
    public void setDuration(final double d) {
        if (stask == null) {
            return;
        }

        try {
            // Duration is given in days and may be fractional: 1.5 gives 1.5 times
            // TimeUnit.DAY.length(), truncated to a long.
            stask.setDuration(new Duration((long) (d * TimeUnit.DAY.length())));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting duration [" + d + "] to single task [" + stask + "]", e);
        }
    }

    /**
     * Set min duration of the task.
     * 
     * @param d
     *            is not used while creation.
     */
    public void setMinDuration(final double d) {
    }

    /**
     * Set max duration of the task.
     * 
     * @param d
     *            is not used while creation.
     */
    public void setMaxDuration(final double d) {
    }

    /**
     * Add a requirement
     */
    public void addRequirement(final RequirementTag req) {
        if (stask == null) {
            return;
        }

        // A profile that fails its own check is deleted instead of linked, with a warning logged.
        // A failed delete is logged too, and the method returns either way.
        if (!req.getInnerObject().check()) {
            logger.warn("Invalid requirement found");
            try {
                Deleter.delete(req.getInnerObject());
            } catch (CoreException e) {
                logger.error("Exception during invalid requirement deletion", e);
            }
            return;
        }
        try {
            // The factory receives both the task and the profile and makes the link between them.
            RequirementFactory.createRequirement(stask, req.getInnerObject());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }
}
