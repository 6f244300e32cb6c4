/*
 * Combines task filters under a boolean operator, building each one from a model object through
 * ScheduledTaskFilterFactory so that resource values yield scheduler-bound filters. clean() then
 * releases the state of each filter that holds it.
 */
package com.teldenex.services.core.filter.task;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.AbstractFilter;
import com.teldenex.services.core.planner.TaskScheduler;

public class CompositeScheduledTaskFilter extends AbstractFilter<Task, TaskFilter> {

    public CompositeScheduledTaskFilter(final TaskScheduler ts, final BooleanOperator o, final ModelObject... mos) {
        super(new ScheduledTaskFilterFactory(ts), o, mos);
    }

    public CompositeScheduledTaskFilter(final TaskScheduler ts, final ModelObject value) {
        super(new ScheduledTaskFilterFactory(ts), null, value);
    }

    public CompositeScheduledTaskFilter(final TaskScheduler ts) {
    }

    public CompositeScheduledTaskFilter(final BooleanOperator o, final TaskFilter... filters) {
        super(o, filters);
    }

    /**
     * Clean all filters.
     */
    public void clean() {
        // Filters that do not depend on the scheduler hold no such state and are skipped.
        for (final TaskFilter filter : this.getFilters()) {
            if (filter instanceof ScheduledTaskFilter) {
                ((ScheduledTaskFilter) filter).clean();
            }
        }
    }

}
