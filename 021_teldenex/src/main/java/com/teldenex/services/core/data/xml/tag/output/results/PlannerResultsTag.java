/*
 * Builds the root "results-data" element from a TaskScheduler. It writes the input, result and
 * output curve profiles when asked, then one task allocation per non-root task, then the scheduler
 * driver when one is set.
 */
package com.teldenex.services.core.data.xml.tag.output.results;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.planner.TaskScheduler;

public class PlannerResultsTag extends RootTag {

    public PlannerResultsTag(TaskScheduler sched) {
        // The defaults write the curve profiles and use ids rather than source references.
        this(sched, true, false);
    }

    public PlannerResultsTag(TaskScheduler sched, boolean profiles, boolean refs) {
        setTagName("results-data");
        if (profiles) {
            // A profile type unknown to ResultTagFactory yields null, which is handed to addSubTag
            // as is.
            addSubTag(ResultTagFactory.createCurveProfileTag(sched.getInputCurveProfile()));
            addSubTag(ResultTagFactory.createCurveProfileTag(sched.getResultCurveProfile()));
            addSubTag(ResultTagFactory.createCurveProfileTag(sched.getOutputCurveProfile()));
        }
        XMLTag tasks = new XMLTag("task-allocations");
        addSubTag(tasks);
        for (TaskAllocation ta : sched.getTaskAllocations())
            if (!(ta.getTask() instanceof RootContainer))
                try {
                    tasks.addSubTag(new TaskAllocationTag(ta, refs));
                } catch (Exception e) {
                    logger.error("Exception while writing TA, skipping and continuing", e);
                }
        if (sched.getDriver() != null)
            addSubTag(new SchedulerDriverTag(sched.getDriver()));
    }
}
