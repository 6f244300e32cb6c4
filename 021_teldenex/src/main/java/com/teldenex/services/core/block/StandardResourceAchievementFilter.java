/*
 * Keeps achievements whose resource matches and, when a task is set, whose task matches as well.
 */
package com.teldenex.services.core.block;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;

public class StandardResourceAchievementFilter implements ResourceAchievementFilter {

    private final SingleTask task;
    private final SimpleResource resource;

    StandardResourceAchievementFilter(SingleTask task, SimpleResource sr) {
        this.task = task;
        this.resource = sr;
    }

    @Override
    public boolean filter(ResourceAchievement r) {
        // Resource must match, and task too when one is set.
        if ((task == null || Check.equals(task, r.getTask())) && Check.equals(resource, r.getResource())) {
            return true;
        }
        return false;
    }

    @Override
    public ModelObject getFilter() {
        // Returns null for both the task form and the resource form.
        return null;
    }

}
