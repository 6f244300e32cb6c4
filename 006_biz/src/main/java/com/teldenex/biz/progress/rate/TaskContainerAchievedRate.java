/*
 * Aggregates a task container's progress from its direct single-task children. Each child is
 * wrapped as a BTask so the tree can be walked, then unwrapped and classified by TaskType. Only
 * children whose type is a single task contribute, through the calculator their TaskType supplies.
 * Child rates are summed into one Rate and achieved loads into one Load; total and remaining
 * durations throw UnsupportedOperationException.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.tree.NodeUtils;
import com.teldenex.biz.util.Rate;
import com.teldenex.biz.util.TaskType;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

/**
 * Implementation for ITaskContainer.
 */
public class TaskContainerAchievedRate implements AchievedRateCalculator<ITaskContainer> {

	@Override
	public double getPercentage(final PlanProgress pp, final ITaskContainer task) {
		// With no progress at all, the container is 0 without its children being walked.
		if (pp.isEmpty()) {
			return 0;
		}
		else {
			return getRate(pp, task).getValue();
		}
	}
	
	@Override
	public Rate getRate(PlanProgress pp, ITaskContainer task) {
		BTask btask = BWrapper.TASK.wrap(task);	
		Rate rate = new Rate();
		for (BTask child : NodeUtils.getChildren(btask, false, BTask.class)) {
			ITask ichild = BWrapper.TASK.unwrap(child);
			TaskType type = TaskType.typeOf(ichild);
			// Children that are not single tasks, including nested containers, add nothing to the
			// sum.
			if (type.isSingleTask()) {
				AchievedRateCalculator<ITask> rater = (AchievedRateCalculator<ITask>) type.getRater();
				Rate childRate = null;
				// With empty progress, each child still adds its weight as nothing achieved out of
				// total duration times intensity, so a direct call to getRate keeps the full
				// total.
				if (pp.isEmpty()) {
					// This cast holds because only single-task types pass the check above.
					ISingleTask ist = (ISingleTask) ichild;
					childRate = new Rate(0.0, rater.getTotalDuration(pp, ichild).getMillis() * ist.getIntensity());
				}
				else {
					childRate = rater.getRate(pp, ichild);
				}
				// Summing child rates lets longer or more intense children weigh more in the
				// container's result.
				rate.add(childRate);
			}
		}
		return rate;
	}

	@Override
	public Duration getRemainingDuration(PlanProgress pp, ITaskContainer task) {
		// not supported
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getTotalDuration(PlanProgress pp, ITaskContainer task) {
		// not supported
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Load getAchievedLoad(PlanProgress pp, ITaskContainer task) {
		Load total = Load.ZERO;
		BTask btask = BWrapper.TASK.wrap(task);	
		for (BTask child : NodeUtils.getChildren(btask, false, BTask.class)) {
			ITask ichild = BWrapper.TASK.unwrap(child);
			TaskType type = TaskType.typeOf(ichild);
			if (type.isSingleTask()) {
				AchievedRateCalculator<ITask> rater = (AchievedRateCalculator<ITask>) type.getRater();
				// With empty progress, every child is skipped and the result stays Load.ZERO.
				if (!pp.isEmpty()) {
					total = total.plus(rater.getAchievedLoad(pp, ichild));
				}
			}
		}
		return total;
	}
	
}
