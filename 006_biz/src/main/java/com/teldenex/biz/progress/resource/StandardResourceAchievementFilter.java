/*
 * Keeps an achievement when both its task and resource references equal the ones held here,
 * compared with Check.equals. References come from each object's getSource, and a null object
 * gives a null reference.
 */
package com.teldenex.biz.progress.resource;

import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.commons.check.Check;

public class StandardResourceAchievementFilter implements ResourceAchievementFilter {

    private final String taskReference;

    private final String resourceReference;

    /**
     * The factory's resource-only filter passes a null task here, so the task side compares null
     * against the achievement's task reference.
     */
    public StandardResourceAchievementFilter(ISingleTask st, ISimpleResource rs) {
        this.taskReference = getReference(st);
        this.resourceReference = getReference(rs);
    }

    /**
     * Takes the reference strings as they are, with no getSource lookup.
     */
    public StandardResourceAchievementFilter(String taskRef, String resRef) {
        this.taskReference = taskRef;
        this.resourceReference = resRef;
    }

    @Override
    public boolean filter(IResourceAchievement ra) {
        if (Check.equals(taskReference, ra.getTaskReference()) && Check.equals(resourceReference, ra.getResourceReference())) {
            return true;
        }
        return false;
    }

    private String getReference(ISingleTask ref) {
        if (ref == null) {
            return null;
        }
        return ref.getSource();
    }

    private String getReference(ISimpleResource ref) {
        if (ref == null) {
            return null;
        }
        return ref.getSource();
    }

    @Override
    public Object getFilter() {
        return null;
    }
}
