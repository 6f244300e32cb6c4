/*
 * Builds a single task's history from the plan progress list for its source. It passes the task's
 * own duration and the flag true to ProgressHistory, where the recurrent provider passes zero and
 * false.
 */
package com.teldenex.biz.progress.history;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.biz.progress.data.ProgressHistory;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.task.ISingleTask;

import java.util.List;

public class SingleTaskHistoryProvider implements TaskHistoryProvider<ISingleTask>
{
    @Override
    public ProgressionHistory getProgressHistory(ISingleTask task, PlanProgress planProgress)
    {
        List<Progress> list = planProgress.getSingleTaskProgressList(task.getSource());
        return new ProgressHistory(list, task.getDuration(), true);
    }
}
