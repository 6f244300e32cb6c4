/*
 * Builds a recurrent task's history from the progress list that the plan progress returns for the
 * task's source and its occurrence intervals.
 */
package com.teldenex.biz.progress.history;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.biz.progress.data.ProgressHistory;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.task.ModelRecurrentTask;

import java.util.List;

import org.joda.time.Duration;

class RecurrentTaskHistoryProvider implements TaskHistoryProvider<ModelRecurrentTask>
{

    @Override
    public ProgressionHistory getProgressHistory(ModelRecurrentTask task, PlanProgress planProgress)
    {
        List<Progress> list=planProgress.getRecurrentTaskProgressList(task.getSource(), task.getOccurrenceIntervals());
        // Unlike the single-task provider, this passes a zero duration and false instead of the
        // task's own duration and true.
        return new ProgressHistory(list, Duration.ZERO, false);
    }

}
