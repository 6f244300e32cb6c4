/*
 * Common contract for turning one kind of task and the plan progress into a progression history.
 */
package com.teldenex.biz.progress.history;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.task.ITask;

public interface TaskHistoryProvider<E extends ITask>
{
    public ProgressionHistory getProgressHistory(E task, PlanProgress planProgress);
}
