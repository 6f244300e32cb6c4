package com.teldenex.services.persistence.dao.progress;

public interface DAOOccurrenceProgress extends DAOSingleTaskProgress {

    /**
     * @return the index in the task where this progress applies
     */
    public int getIndex();
    /**
     * Primitive int, so an index can never be null or unset.
     */
    public void setIndex(int index);
}
