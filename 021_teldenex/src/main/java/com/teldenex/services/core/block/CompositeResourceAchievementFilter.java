/*
 * Composite filter over resource achievements, built from model objects that the resource
 * achievement factory turns into concrete filters and combines with a boolean operator.
 */
package com.teldenex.services.core.block;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.filter.AbstractFilter;

/**
 * Composite filter for resource achievements
 *
 */
public class CompositeResourceAchievementFilter extends AbstractFilter<ResourceAchievement, ResourceAchievementFilter> {

    public CompositeResourceAchievementFilter(BooleanOperator op, ModelObject... filters) {
        super(new ResourceAchievementFilterFactory(), op, filters);
    }

    /**
     * Crée un filtrage sur une ressource ou une tâche
     */
    public CompositeResourceAchievementFilter(ModelObject filters) {
        // No operator is passed, so the task, the resource or the pair given becomes one filter.
        super(new ResourceAchievementFilterFactory(), null, filters);
    }

    /**
     * All state is left to the parent's defaults.
     */
    public CompositeResourceAchievementFilter() {
        // in ancestors
    }
}
