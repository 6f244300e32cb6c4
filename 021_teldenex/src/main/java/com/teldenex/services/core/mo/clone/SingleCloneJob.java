/*
 * Runs a CloningProcess on a single object as a job, returning the clone the process recorded for
 * that object.
 */
package com.teldenex.services.core.mo.clone;

import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.bo.ModelObject;

/**
 * Usage of the CloningProcess
 * 
 * 
 */
public class SingleCloneJob<E extends ModelObject> extends SingleJob<E> implements CloneListener {

    private final CloningProcess<E> process;

    private final E object;

    public SingleCloneJob(final CloningProcess<E> process, final E object) {
        super("Cloning...");
        this.process = process;
        this.object = object;
    }

    @Override
    protected E run() throws Exception {
        // The listener is registered before processing starts, so each status message sent during
        // cloning becomes the job's displayed name.
        process.addListener(this);
        process.process(object);
        return process.getClone(object);
    }

    @Override
    public void statusChanged(final String message) {
        setName(message);
    }

}
