/*
 * Contract for turning one kind of model task plus plan progress into a progression history.
 */
package com.teldenex.biz.progress.history;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.task.ModelTask;

public interface TaskHistoryProvider<E extends ModelTask>
{
    public ProgressionHistory getProgressHistory(E task, PlanProgress planProgress);
}
