/*
 * Picks the history provider that matches the task's type and delegates to it, casting the task to
 * the matching interface.
 */
package com.teldenex.biz.progress.history;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.util.TaskType;

public class ProgressionHistoryFactory
{
    public ProgressionHistory createProgressHistory(IUniqueTask task, PlanProgress planProgress)
    {
        // A fresh provider is created on each call because the providers hold no fields. Any type
        // other than single task, milestone or recurrent task ends in IllegalArgumentException.
        switch(TaskType.typeOf(task))
        {
            case SINGLE_TASK:
                return new SingleTaskHistoryProvider().getProgressHistory( (ISingleTask)task, planProgress);
            case MILESTONE:
                return new MilestoneHistoryProvider().getProgressHistory( (IMilestone)task, planProgress);
            case RECURRENT_TASK:
                return new RecurrentTaskHistoryProvider().getProgressHistory((IRecurrentTask)task, planProgress);
            default:
                throw new IllegalArgumentException("Unexpected type of " + task);
        }
    }
}
