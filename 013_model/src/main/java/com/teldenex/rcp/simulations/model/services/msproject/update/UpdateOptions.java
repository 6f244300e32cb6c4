package com.teldenex.rcp.simulations.model.services.msproject.update;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.msproject.update.Allocations;
import com.teldenex.commons.msproject.update.TaskDates;
import com.teldenex.rcp.simulations.model.services.context.Context;

/**
 * Store all the available options for the MSProject update process. The following options are
 * available:
 * <ul>
 * <li>{@link #getInputFileType()}</li>
 * <li>{@link #getOutputFileType()}</li>
 * <li>{@link #getTaskDatesStrategy()}</li>
 * <li>{@link #getAllocationsStrategy()}</li>
 * <li>{@link #getContext()}</li>
 * </ul>
 * 
 */
public interface UpdateOptions {

    /**
     * Get the type of input MSProject file that should be used during update process @see
     * {@link MSProjectFile}
     * 
     * @return the given {@link MSProjectFile}
     */
    MSProjectFile getInputFileType();

    /**
     * Get the type of the output MSProject file that will be created by the update @see
     * {@link MSProjectFile}
     * 
     * @return the given {@link MSProjectFile}
     */
    MSProjectFile getOutputFileType();

    /**
     * Get the {@link TaskDates} strategy that should be used during the update process.
     * 
     * @see {@link TaskDates}
     * @return the given {@link TaskDates} strategy
     */
    TaskDates getTaskDatesStrategy();

    /**
     * Get the {@link Allocations} strategy that should be used during the update process.
     * 
     * @see {@link Allocations}
     * @return get the given {@link Allocations} strategy
     */
    Allocations getAllocationsStrategy();

    /**
     * Return the {@link Context} that holds all the current information used to update the
     * {@link MSProjectFile}
     * 
     * @see {@link Context}
     * @return the current {@link Context}
     */
    Context getContext();
}
