/*
 * Builds a milestone's progression history by fetching the date-based progress list that the plan
 * progress keeps for the milestone's source and wrapping it in a DateProgressHistory.
 */
package com.teldenex.biz.progress.history;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.DateProgress;
import com.teldenex.biz.progress.data.DateProgressHistory;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.task.ModelMilestone;

import java.util.List;

public class MilestoneHistoryProvider implements TaskHistoryProvider<ModelMilestone> {

	@Override
	public ProgressionHistory getProgressHistory(ModelMilestone milestone,
			PlanProgress planProgress){
		List<DateProgress> list=planProgress.getMilestoneProgressList(milestone.getSource());
		return new DateProgressHistory(list);
	}

}
