/*
 * Keeps achievements whose task reference equals the stored one, whatever their resource;
 * getFilter exposes that reference.
 */
package com.teldenex.biz.progress.resource;

import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.biz.task.ITask;
import com.teldenex.commons.check.Check;

public class TaskResourceAchievementFilter implements ResourceAchievementFilter {

    private final String taskReference;

    public TaskResourceAchievementFilter(String reference) {
        this.taskReference = reference;
    }

    /**
     * The task must be non-null, because its getSource is read directly.
     */
    public TaskResourceAchievementFilter(ITask task) {
        this.taskReference = task.getSource();
    }

    @Override
    public boolean filter(IResourceAchievement ra) {
        return Check.equals(taskReference, ra.getTaskReference());
    }

    @Override
    public Object getFilter() {
        return taskReference;
    }
}
