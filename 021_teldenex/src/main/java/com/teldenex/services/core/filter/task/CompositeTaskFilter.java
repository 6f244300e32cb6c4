/*
 * Combines scheduler-independent task filters under a boolean operator, each built from a model
 * object by TaskFilterFactory, which accepts category, container and skill values.
 */
package com.teldenex.services.core.filter.task;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.AbstractFilter;

public class CompositeTaskFilter extends AbstractFilter<Task, TaskFilter> {

    public CompositeTaskFilter(final BooleanOperator o, final ModelObject... mos) {
        super(new TaskFilterFactory(), o, mos);
    }

    public CompositeTaskFilter(final ModelObject value) {
        super(new TaskFilterFactory(), null, value);
    }

    public CompositeTaskFilter() {
    }

}
