/*
 * Picks the history provider that matches a task's type and delegates to it, returning whatever
 * history that provider builds. A new provider is created on every call, so no provider state
 * carries over between calls.
 */
package com.teldenex.biz.progress.history;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.util.TaskType;

public class ProgressionHistoryFactory
{

    public ProgressionHistory createProgressHistory(ModelUniqueTask task, PlanProgress planProgress)
    {
        switch (TaskType.typeOf(task))
        {
            case SINGLE_TASK:
                return new SingleTaskHistoryProvider().getProgressHistory((ModelSingleTask) task, planProgress);
            case MILESTONE:
                return new MilestoneHistoryProvider().getProgressHistory((ModelMilestone) task, planProgress);
            case RECURRENT_TASK:
                return new RecurrentTaskHistoryProvider().getProgressHistory((ModelRecurrentTask) task, planProgress);
            // Any type other than the three handled here is rejected with IllegalArgumentException
            // instead of returning null.
            default:
                throw new IllegalArgumentException("Unexpected type of " + task);
        }
    }

}
