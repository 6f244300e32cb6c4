package com.teldenex.biz.planner.model.factory.achievement;

import com.teldenex.biz.planner.model.factory.ModelFilter;
import com.teldenex.biz.planner.model.factory.TaskEviction;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ModelTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter the initial model to handle specific data on already achieved tasks.
 */
public class AchievementModelFilter implements ModelFilter<ModelTask, TaskEviction> {

	/* =====================
     *        Methods
     * =====================*/

	/**
	 * {@inheritDoc}
	 * 
	 * This implementation removes pre achieved tasks from the scheduling model.
	 */
	@Override
	public Map<ModelTask, TaskEviction> filterModel(UsableInputModel input, List<ModelTask> tasks) {
		// An empty map means no task is evicted.
		Map<ModelTask, TaskEviction> map = new HashMap<>();
		for (ModelTask task : tasks) {
			// If task is achieved, nothing to do 
			if (input.getProgress().getPercentage(task) == 1.0) {
				map.put(task, TaskEviction.TOTALLY_ACHIEVED);
			}
		}

		return map;
	}

}
