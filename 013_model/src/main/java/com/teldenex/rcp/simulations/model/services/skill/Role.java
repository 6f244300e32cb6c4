package com.teldenex.rcp.simulations.model.services.skill;

import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

/**
 * A simple skill that can also filter tasks.
 */
public interface Role extends TaskFilter, SimpleSkill
{
    /**
     * Retourne la manpower requise sur une tâche
     */
    public double getRequiredQuantity(SingleTask task);
}
