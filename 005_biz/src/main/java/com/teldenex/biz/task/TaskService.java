/*
 * Computes task loads and durations over the task tree. getTotalLoad turns a single or recurrent
 * task's remaining duration, taken from getDuration, and its intensity into a Load. It counts
 * milestones and fictitious tasks as zero and sums children recursively for containers.
 * forceProgressionRate uses these loads to trim the task's validation before storing a new rate.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.Application;
import com.teldenex.biz.app.ApplicationAssert;
import com.teldenex.biz.graph.Graphs;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.util.TaskType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.volume.Load;

import java.util.List;

import org.joda.time.Duration;

public class TaskService {

	public static Load getTotalLoad(ModelTask task, PlanProgress progress) {
		switch (TaskType.typeOf(task)) {
		case SINGLE_TASK:
		case RECURRENT_TASK:
			Duration totalDuration = getDuration((ModelSingleTask) task, progress);
			double intensity = ((ModelSingleTask) task).getIntensity();
			// An intensity of zero counts as one, so such a task still carries its full duration
			// as load.
			if (intensity == 0) {
				intensity = 1;
			}
			return getLoad(totalDuration, intensity);
		case MILESTONE:
		case FICTITIOUS:
			return Load.ZERO;
		default:
			Load load = Load.ZERO;
			for (ModelTask child : task.getTaskChildren()) {
				load = load.plus(getTotalLoad(child, progress));
			}
			return load;
		}
	}

	public static Load getLoad(Duration duration, double intensity) {
		return new Load(duration.getMillis(), intensity);
	}

	/**
	 * Get duration of a single task taking account of progress rate or progress
	 */
	public static Duration getDuration(ModelSingleTask task, PlanProgress progress) {
		Double progressionRate = task.getProgressionRate();
		if (progressionRate != null && progressionRate > 0) {
			// A positive rate scales down the base duration and ignores any progress: 10 hours at
			// rate 0.25 leaves 7.5 hours.
			return new Duration((long) (task.getDuration().getMillis() * (1.0 - progressionRate)));
		} else {
			if (progress == null) {
				return task.getDuration();
			} else {
				return progress.getTotalDuration(task);
			}
		}
	}

	/**
	 * Get the depth-first successor list of the task in the task tree
	 */
	public static List<ModelTask> getAllChildren(ModelTask task) {
		return Graphs.getDepthFirstSuccessorList(TaskVertexModel.INSTANCE, task);
	}

	public static void forceProgressionRate(ModelSingleTask task, double progressionRate) {
		// only the VEGA application may force the progression rate
		ApplicationAssert.assertApplication(Application.VEGA);
		Load validationLoad = ValidationService.getValidationQuantity(task);
		Load totalLoad = getTotalLoad(task, PlanProgress.EMPTY);
		Double currentRate = task.getProgressionRate();
		TaskType type = TaskType.typeOf(task);
		if (currentRate != null && currentRate > 0
				&& (type == TaskType.SINGLE_TASK || type == TaskType.RECURRENT_TASK)) {
			// The total load must cover the whole duration, not what the current rate leaves.
			double intensity = task.getIntensity() == 0 ? 1 : task.getIntensity();
			totalLoad = getLoad(task.getDuration(), intensity);
		}
		Load progressLoad = totalLoad.multiply(progressionRate, 1000);
		// The overlap is the part of the forced progress load that exceeds the load not yet
		// validated. With a total of 100, a validated 30 and a progress load of 80, the overlap is
		// 80 - (100 - 30) = 10, and that amount is removed from the start of the validation.
		Load overlap = progressLoad.minus(totalLoad.minus(validationLoad));
		if (overlap.getVolume() > 0) {
			ValidationService.removeLoadFromStart(task.getModelValidation(), overlap);
		}
		try {
			task.setProgressionRate(progressionRate);
		} catch (ValidationException e) {
			throw new IllegalStateException();
		}
	}
}
