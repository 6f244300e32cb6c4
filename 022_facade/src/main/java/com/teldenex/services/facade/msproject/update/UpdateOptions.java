package com.teldenex.services.facade.msproject.update;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.msproject.update.Allocations;
import com.teldenex.commons.msproject.update.TaskDates;
import com.teldenex.services.facade.Context;

/**
 * <p>Update options that are used for MS (M)PX file update.</p>
 */
public interface UpdateOptions
{
    /**
     * Returns type of (M)PX file being updated during the update operation.
     *
     * @return type of (M)PX file being updated
     */
    public MSProjectFile getInputFileType();

    /**
     * Returns type of (M)PX file into which data is exported during the update
     * operation.
     *
     * @return type of (M)PX file into which MPX data is exported
     */
    public MSProjectFile getOutputFileType();

    /**
     * Returns task dates strategy settings that are used to make decisions
     * about task start and finish dates.
     *
     * @return task dates strategy settings
     */
    public TaskDates getTaskDatesStrategy();

    /**
     * Returns allocations strategy settings that are used to make decisions
     * about task allocations.
     *
     * @return allocations strategy settings
     */
    public Allocations getAllocationsStrategy();
    
    /**
     * Returns context of extraction containing relationship between MS Project
     * UIDs and TeldeNex object IDs.
     * 
     * @return context of extraction
     */
    public Context getContext();
}
