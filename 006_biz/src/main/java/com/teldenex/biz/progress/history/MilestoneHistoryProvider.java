/*
 * Builds a milestone's history by fetching the plan progress's date progress list for the
 * milestone's source and wrapping it in a DateProgressHistory, with no duration or flag, unlike
 * the task providers.
 */
package com.teldenex.biz.progress.history;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.DateProgress;
import com.teldenex.biz.progress.data.DateProgressHistory;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.task.IMilestone;

import java.util.List;

public class MilestoneHistoryProvider implements TaskHistoryProvider<IMilestone>
{
    @Override
    public ProgressionHistory getProgressHistory(IMilestone milestone, PlanProgress planProgress)
    {
        List<DateProgress> list = planProgress.getMilestoneProgressList(milestone.getSource());
        return new DateProgressHistory(list);
    }
}
