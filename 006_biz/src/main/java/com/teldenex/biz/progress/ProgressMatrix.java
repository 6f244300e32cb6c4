/*
 * Answers achieved-interval and achieved-curve queries per task for a PlanProgress. Each task's
 * progression history is built on its first request and cached in a map keyed by task. Unique
 * tasks get their history from ProgressionHistoryFactory, and containers get a
 * TaskContainerHistory over the histories of their unique-task children. When the plan is empty,
 * the queries return null or an empty curve without building any history.
 */
package com.teldenex.biz.progress;

import com.teldenex.biz.BWrapper;
import com.teldenex.biz.progress.data.ProgressionHistory;
import com.teldenex.biz.progress.data.TrimableCurve;
import com.teldenex.biz.progress.history.ProgressionHistoryFactory;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.tree.NodeUtils;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.Interval;

/**
 * Wrapper over a session, allows to get the various curves and values
 * 
 */
class ProgressMatrix {

    private final PlanProgress progress;
    /**
     * Cache of histories keyed by task, relying on ITask equality and hashing; entries are never
     * removed.
     */
    private final Map<ITask, ProgressionHistory> map;
    private final ProgressionHistoryFactory factory = new ProgressionHistoryFactory();

    ProgressMatrix(PlanProgress plan) {
        this.progress = plan;
        this.map = new HashMap<ITask, ProgressionHistory>();
    }

    /**
     * recursive
     */
    private ProgressionHistory getHistory(ITask task) {
        // A task that is neither a unique task nor a container stores nothing, so the final get
        // returns null for it.
        if (!map.containsKey(task)) {
            if (task instanceof IUniqueTask) {
                map.put(task, factory.createProgressHistory((IUniqueTask) task, progress));
            } else if (task instanceof ITaskContainer) {
                // build the set of children histories
                Set<ProgressionHistory> set = new HashSet<ProgressionHistory>();
                BTask btask = BWrapper.TASK.wrap(task);
                // Only children that unwrap to unique tasks are added; children that are
                // containers are left out of the set.
                for (BTask child : NodeUtils.getChildren(btask, false, BTask.class)) {
                    ITask ichild = BWrapper.TASK.unwrap(child);
                    if (ichild instanceof IUniqueTask) {
                        // Child histories come through the same cache, so a child reached from
                        // several containers is built once.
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

    Interval getAchievedInterval(ITask task) {
        if (isEmpty()) {
            return null;
        }
        // Null both for an empty plan and for a history with no achieved progress.
        return getHistory(task).getAchievedInterval();
    }

    AllocationCurve getAchievedCurve(ITask task) {
        if (isEmpty()) {
            return new AllocationCurveFactory().createEmptyAllocationCurve();
        }
        TrimableCurve tc = getHistory(task).getProgressCurve();
        // The history's curve is cut to its own start and end bounds before being returned.
        return tc.getTrimedCurve();
    }

}
