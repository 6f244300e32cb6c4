/*
 * Maps each single task whose progression rate equals 1.0 to TOTALLY_PROGRESSED; other task types
 * and partly done tasks stay out of the map.
 */
package com.teldenex.biz.planner.model.factory.progress;

import com.teldenex.biz.planner.model.factory.ModelFilter;
import com.teldenex.biz.planner.model.factory.TaskEviction;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model filter evicting single tasks that are totally progressed.
 *
 */
public class ProgressModelFilter implements ModelFilter<ITask, TaskEviction> {

	public ProgressModelFilter() {
		super();
	}

	@Override
	public Map<ITask, TaskEviction> filterModel(UsableInputModel input, List<ITask> elements) {
		Map<ITask, TaskEviction> map = new HashMap<ITask, TaskEviction>();

		for (ITask task : elements) {
			if (task instanceof ISingleTask) {
				ISingleTask singleTask = (ISingleTask) task;
				// This is exact equality, so a rate of 0.999 does not match and the task is left
				// out of the map.
				if (singleTask.getProgressionRate().doubleValue() == 1.0) {
					map.put(task, TaskEviction.TOTALLY_PROGRESSED);
				}
			}
		}

		return map;
	}

}
