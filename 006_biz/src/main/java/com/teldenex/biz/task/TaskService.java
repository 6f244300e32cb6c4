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

/**
 * Task service provide basic query to {@link ITask} objects.
 * 
 */
public class TaskService {

	/**
	 * Returns the total load to progress relevantly with this given task.
	 * 
	 * @param task
	 * @param progress
	 * @return
	 */
	public static Load getTotalLoad(ITask task, PlanProgress progress) {
		switch (TaskType.typeOf(task)) {
		case SINGLE_TASK:
		case RECURRENT_TASK:
			Duration totalDuration = getDuration((ISingleTask) task, progress);
			double intensity = ((ISingleTask) task).getIntensity();
			// A zero intensity is counted as 1.0, so the task still contributes its full duration
			// as load.
			if (intensity == 0.0) {
				intensity = 1.0;
			}
			return getLoad(totalDuration, intensity);
		// Milestones and fictitious tasks carry no load. Every other type sums its children
		// recursively.
		case MILESTONE:
		case FICTITIOUS:
			return Load.ZERO;
		default:
			Load load = Load.ZERO;
			for (ITask child : task.getChildren()) {
				load = load.plus(getTotalLoad(child, progress));
			}
			return load;
		}
	}

	public static Load getLoad(Duration duration, double intensity) {
		return new Load(duration.getMillis(), intensity);
	}

	/**
	 * Returns the task's duration excluding work already progressed.
	 * 
	 * @param task
	 * @param progress
	 * @return
	 */
	public static Duration getDuration(ISingleTask task, PlanProgress progress) {
		Double progressionRate = task.getProgressionRate();
		// A positive rate takes precedence over the progress object: remaining = duration × (1 −
		// rate), truncated to milliseconds. For example, 10 h at 0.25 gives 7.5 h. A null or zero
		// rate falls back to the progress object, or to the raw duration when that is null.
		if (progressionRate != null && progressionRate > 0) {
			return new Duration((long) (task.getDuration().getMillis() * (1 - progressionRate)));
		}
		if (progress == null) {
			return task.getDuration();
		}
		return progress.getTotalDuration(task);
	}

	public static List<ITask> getAllChildren(ITask task) {
		return Graphs.getDepthFirstSuccessorList(TaskVertexModel.INSTANCE, task);
	}

	/**
	 * Force the update of a task progression rate relevant with the given amount of validation. Only allowed for the VEGA application.
	 * 
	 * @param task
	 * @param progressionRate
	 */
	public static void forceProgressionRate(ISingleTask task, double progressionRate) {
		ApplicationAssert.assertApplication(Application.VEGA);
		Load validationLoad = ValidationService.getValidationQuantity(task);
		Load totalLoad = new Load(task.getDuration());
		// Any recorded validation that would overlap the progressed part is trimmed from the start
		// before the rate is set. For example, total 100, validation 30 and rate 0.8 give progress
		// 80 and overlap 80 − (100 − 30) = 10.
		Load progressLoad = totalLoad.multiply(progressionRate, 1000);
		Load overlap = progressLoad.minus(totalLoad.minus(validationLoad));
		if (overlap.getVolume() > 0) {
			ValidationService.removeLoadFromStart(task.getTaskValidation(), overlap);
		}
		// A failure here is rethrown as an IllegalStateException without the cause.
		try {
			task.setProgressionRate(progressionRate);
		} catch (ValidationException e) {
			// overlapping validation should be corrected before
			throw new IllegalStateException();
		}
	}
}
