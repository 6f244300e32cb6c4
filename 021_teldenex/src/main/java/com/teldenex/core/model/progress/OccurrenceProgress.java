/*
 * Single-task progress entry that also records an occurrence index, which reads as 0 until
 * setIndex is called.
 */
package com.teldenex.core.model.progress;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.progress.DAOOccurrenceProgress;

public class OccurrenceProgress extends SingleTaskProgress implements
        DAOOccurrenceProgress {
    @MDField
    private int index;

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int value) {
        index = value;
    }
}
