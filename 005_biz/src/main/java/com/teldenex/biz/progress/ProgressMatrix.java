/*
 * Builds, for one PlanProgress, a progression history per task and answers achieved-interval and
 * achieved-curve queries from it. Histories are created on first request and cached by task;
 * PlanProgress makes a fresh matrix on every refresh, so the cache lasts only until then. Unique
 * tasks get their history from the factory, while a container task combines the histories of its
 * unique-task children. When the plan progress has no sessions, queries return null or an empty
 * curve without building any history.
 */
package com.teldenex.biz.progress;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.progress.data.TrimableCurve;
import com.teldenex.biz.progress.history.ProgressionHistoryFactory;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.tree.NodeUtils;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.Interval;

/**
 * The global progression matrix for a PlanProgress.
 * 
 */
class ProgressMatrix {

	private final PlanProgress progress;

	private final Map<ModelTask, ProgressionHistory> map;

	private final ProgressionHistoryFactory factory = new ProgressionHistoryFactory();

	ProgressMatrix(PlanProgress progress) {
		this.progress = progress;
		this.map = new HashMap<ModelTask, ProgressionHistory>();
	}

	private ProgressionHistory getHistory(ModelTask task) {
		if (!map.containsKey(task)) {
			if (task instanceof ModelUniqueTask) {
				map.put(task, factory.createProgressHistory((ModelUniqueTask) task, progress));

			} else if (task instanceof ModelTaskContainer) {
				Set<ProgressionHistory> set = new HashSet<ProgressionHistory>();
				BTask btask = BWrapper.TASK.wrap(task);

				for (BTask child : NodeUtils.getChildren(btask, false, BTask.class)) {
					ModelTask ichild = BWrapper.TASK.unwrap(child);
					if (ichild instanceof ModelUniqueTask) {
						// The recursive call also caches each child's history. Children that are
						// containers are skipped, so nested containers add nothing here.
						set.add(getHistory(ichild));
					}
				}

				TaskContainerHistory tch = new TaskContainerHistory(set);
				map.put(task, tch);
			}
		}
		return map.get(task);
	}

	private boolean isEmpty() {
		return progress.isEmpty();
	}

	Interval getAchievedInterval(ModelTask task) {
		// With no sessions, no history is built at all.
		if (isEmpty()) {
			return null;
		}
		return getHistory(task).getAchievedInterval();
	}

	AllocationCurve getAchievedCurve(ModelTask task) {
		if (isEmpty()) {
			return new AllocationCurveFactory().createEmptyAllocationCurve();
		}
		TrimableCurve tc = getHistory(task).getProgressCurve();
		return tc.getTrimedCurve();
	}

}
