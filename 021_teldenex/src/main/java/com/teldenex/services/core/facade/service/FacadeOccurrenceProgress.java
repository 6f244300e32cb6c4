package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.progress.OccurrenceProgress;

/**
 * This class represents an occurrence progress facade object
 * <p>
 */
public class FacadeOccurrenceProgress extends FacadeSingleTaskProgress {

    /**
     * The wrapped progress
     */
    private OccurrenceProgress progress;

    /**
     * Creates a new object
     *
     * @param progress
     *            Inner progress
     */
    private FacadeOccurrenceProgress(OccurrenceProgress progress) {
	super(progress);
	this.progress = progress;
    }

    @Override
    public void breakCoreReferences() {
	// Parent references are cleared first, then this typed reference to the same inner progress.
	super.breakCoreReferences();
	progress = null;
    }

    @Override
    public OccurrenceProgress getInnerObject() {
	return progress;
    }

    public int getOccurrenceIndex() {
	return progress.getIndex();
    }
}
