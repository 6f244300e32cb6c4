package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress;
import com.teldenex.rcp.simulations.model.services.progress.TaskProgress;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import org.joda.time.DateMidnight;

/**
 * Factory for progress entities
 * 
 *
 */
public interface ProgressFactory
{

   /**
    * Creates a new {@link ProgressSession} instance
    * 
    * @param parent
    *        The parent node of the new context
    * @param start
    *        The start date of progress session
    * @param end
    *        The end date of progress session
    * @return
    *         The new instance
    * @throws ModelException
    *        If an error occurs during the loading of the context
    */
   public ProgressSession createProgressSession(Context parent, DateMidnight start, DateMidnight end) throws ModelException;

   /**
    * Creates a new {@link SingleTaskProgress} instance
    * 
    * @param progressDetail
    *        The parent node of the new context
    * @param singleTask
    *        The target single task
    * @return
    *         The new progress
    * @throws ModelException
    *        If an error occurs during the loading of the context
    */
   public SingleTaskProgress createSingleTaskProgress(ProgressSession progressDetail, SingleTask singleTask) throws ModelException;

   /**
    * Creates a new {@link TaskProgress} instance
    * 
    * @param progressDetail
    *        The parent node of the new context
    * @param task
    *        The target task
    * @return
    *         The new progress
    * @throws ModelException
    *        If an error occurs during the loading of the context
    */
   public TaskProgress createTaskProgress(ProgressSession progressDetail, Task task) throws ModelException;
   
}
