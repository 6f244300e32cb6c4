package com.teldenex.rcp.simulations.model.services.skill;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.RequirementFilter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.util.List;

/**
 * Consumer lookups may throw ModelException. When no filters are passed to
 * getConsumerRequirements, Java gives it an empty array, not null.
 */
public interface SimpleSkill extends AbstractSkill
{

    /**
     * Retourne la liste des tâches où la compétence est utilisée
     */
    public List<SingleTask> getConsumerTasks() throws ModelException;

    /**
     * Retourne la liste des ressources où la compétence est utilisée
     */
    public List<ResourceSet> getConsumerResources() throws ModelException;

    /**
     * Retourne la liste des requirements où la compétence est utilisée
     */
    public List<Requirement> getConsumerRequirements(RequirementFilter... filters) throws ModelException;
}
