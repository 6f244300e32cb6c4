/*
 * Builds a recurrent task's history from the plan progress list for its source and occurrence
 * intervals. It passes a zero duration and the flag false, where the single task provider passes
 * its duration and true.
 */
package com.teldenex.biz.progress.history;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.biz.progress.data.ProgressHistory;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.task.IRecurrentTask;

import java.util.List;

import org.joda.time.Duration;

class RecurrentTaskHistoryProvider implements TaskHistoryProvider<IRecurrentTask>
{
    @Override
    public ProgressionHistory getProgressHistory(IRecurrentTask task, PlanProgress planProgress)
    {
        List<Progress> list = planProgress.getRecurrentTaskProgressList(task.getSource(), task.getOccurrences() );
        return new ProgressHistory(list, Duration.ZERO, false);
    }
}
