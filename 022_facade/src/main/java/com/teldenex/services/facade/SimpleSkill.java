package com.teldenex.services.facade;

import com.teldenex.services.facade.filter.RequirementFilter;

import java.util.Set;

/**
 * A simple skill is a {@link AbstractRequirement} interpreted as the consumer Object of a top level {@link AbstractSkill}. Like a {@link AbstractSkill}, a simple one can be associated to a
 * {@link Category}
 * 
 */
public interface SimpleSkill extends AbstractSkill {

    /**
     * Return all tasks which need current skill
     * 
     * @return
     */
    Set<SingleTask> getConsumerTasks();

    /**
     * Return all requirements linked to a specific SimpleSkill, matching provided requirement filters.
     * 
     * @param filter
     * @return
     */
    Set<Requirement> getConsumerRequirements(RequirementFilter... filter);

    /**
     * Return all resources implementing current simple skill
     * 
     * @return
     */
    Set<ResourceSet> getConsumerResources();

}
