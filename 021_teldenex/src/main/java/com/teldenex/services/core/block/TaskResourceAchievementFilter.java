/*
 * Keeps achievements whose task matches the given task, whatever their resource.
 */
package com.teldenex.services.core.block;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.bo.task.SingleTask;

public class TaskResourceAchievementFilter implements ResourceAchievementFilter {

    private final SingleTask task;

    TaskResourceAchievementFilter(SingleTask task) {
        this.task = task;
    }

    @Override
    public boolean filter(ResourceAchievement r) {
        return Check.equals(task, r.getTask());
    }

    @Override
    public ModelObject getFilter() {
        // The task is exposed as this filter's model object.
        return this.task;
    }
}
