/*
 * Marks unique tasks whose validation is complete and whose validated interval does not overlap
 * the scheduling interval, mapping each to OUTSIDE_VALIDATION. The returned map holds only these
 * evicted tasks, and an empty list gives an empty map.
 */
package com.teldenex.biz.planner.model.factory.validation;

import com.teldenex.biz.model.validation.ITaskValidation;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.planner.model.factory.ModelFilter;
import com.teldenex.biz.planner.model.factory.TaskEviction;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.IUniqueTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidationTaskFilter implements ModelFilter<ITask, TaskEviction> {

	@Override
	public Map<ITask, TaskEviction> filterModel(UsableInputModel input, List<ITask> list) {
		Map<ITask, TaskEviction> map = new HashMap<>();
		for (ITask task : list) {
			if (task instanceof IUniqueTask) {
				ITaskValidation taskValidation = ((IUniqueTask) task).getTaskValidation();
				if (ValidationService.isComplete(taskValidation)) {
					// A task is kept if its validation is incomplete, or if it is complete and its
					// interval touches the scheduling window.
					if (!ValidationService.getValidatedInterval(taskValidation).overlaps(input.getSchedulingInterval())) {
						map.put(task, TaskEviction.OUTSIDE_VALIDATION);
					}
				}
			}
		}
		return map;
	}

}
