/*
 * Aggregates progress over a task container. It wraps the container, visits its child tasks,
 * resolves each child's type and delegates to the calculator that type supplies. Only children
 * whose type is a single task contribute, and other children are skipped. When the plan progress
 * is empty, it builds zero-achievement rates from planned durations instead of asking for
 * progress, and achieved load stays zero. Total and remaining durations are not supported for
 * containers and throw.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.tree.NodeUtils;
import com.teldenex.biz.util.Rate;
import com.teldenex.biz.util.TaskType;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

public class TaskContainerAchievedRate implements
		AchievedRateCalculator<ModelTaskContainer> {

	@Override
	public double getPercentage(PlanProgress pp, ModelTaskContainer t) {
		// Empty plan progress returns 0.0 at once, without walking the children.
		if (pp.isEmpty()) {
			return 0.0;
		}
		return getRate(pp, t).getValue();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Rate getRate(PlanProgress pp, ModelTaskContainer t) {
		// Children are reached through the wrapped node, then unwrapped back to model tasks so
		// their type can be resolved.
		BTask btask = BWrapper.TASK.wrap(t);
		Rate rate = new Rate();
		for (BTask child : NodeUtils.getChildren(btask, false, BTask.class)) {
			ModelTask ichild = BWrapper.TASK.unwrap(child);
			TaskType type = TaskType.typeOf(ichild);
			if (type.isSingleTask()) {
				// The cast lets the child be passed as a plain ModelTask to the rater its own type
				// supplies.
				AchievedRateCalculator<ModelTask> rater = (AchievedRateCalculator<ModelTask>) type
						.getRater();
				Rate childRate = null;
				if (pp.isEmpty()) {
					// With no progress at all, the child counts as zero achieved out of its total
					// duration times its intensity. The cast holds because only single-task types
					// reach this branch.
					ModelSingleTask ist = (ModelSingleTask) ichild;
					childRate = new Rate(0.0,
							rater.getTotalDuration(pp, ichild).getMillis()
									* ist.getIntensity());
				} else {
					childRate = rater.getRate(pp, ichild);
				}
				// Each child's rate is added into the running rate, so the result covers all
				// single-task children together.
				rate.add(childRate);
			}
		}
		return rate;
	}

	@Override
	public Duration getTotalDuration(PlanProgress pp, ModelTaskContainer t) {
		// Containers have no duration here; callers must use the rate or the percentage instead.
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getRemainingDuration(PlanProgress pp, ModelTaskContainer t) {
		throw new UnsupportedOperationException();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Load getAchievedLoad(PlanProgress pp, ModelTaskContainer t) {
		Load total = Load.ZERO;
		BTask btask = BWrapper.TASK.wrap(t);
		for (BTask child : NodeUtils.getChildren(btask, false, BTask.class)) {
			ModelTask ichild = BWrapper.TASK.unwrap(child);
			TaskType type = TaskType.typeOf(ichild);
			if (type.isSingleTask()) {
				AchievedRateCalculator<ModelTask> rater = (AchievedRateCalculator<ModelTask>) type
						.getRater();
				// Empty progress adds nothing, so the result stays Load.ZERO.
				if (!pp.isEmpty()) {
					total = total.plus(rater.getAchievedLoad(pp, ichild));
				}
			}
		}
		return total;
	}

}
