/*
 * Marks unique tasks for eviction with OUTSIDE_VALIDATION when their validation is complete and
 * their validated interval does not overlap the scheduling interval. The result maps only the
 * evicted tasks. Containers, incomplete validations and overlapping intervals leave a task out of
 * the map.
 */
package com.teldenex.biz.planner.model.factory.validation;

import com.teldenex.biz.model.validation.ITaskValidation;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.planner.model.factory.ModelFilter;
import com.teldenex.biz.planner.model.factory.TaskEviction;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelUniqueTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidationTaskFilter implements ModelFilter<ModelTask, TaskEviction> {

	@Override
	public Map<ModelTask, TaskEviction> filterModel(UsableInputModel input, List<ModelTask> list) {
		Map<ModelTask, TaskEviction> map = new HashMap<>();
		for (ModelTask task : list) {
			if (task instanceof ModelUniqueTask) {
				ITaskValidation taskValidation = ((ModelUniqueTask) task).getModelValidation();
				// Both conditions must hold. A completed task whose validated interval overlaps
				// the scheduling window is kept, and so is an incomplete task whose interval lies
				// wholly outside it.
				if (ValidationService.isComplete(taskValidation)
						&& !(ValidationService.getValidatedInterval(taskValidation).overlaps(input.getSchedulingInterval()))) {
					map.put(task, TaskEviction.OUTSIDE_VALIDATION);
				}
			}
		}
		return map;
	}

}
