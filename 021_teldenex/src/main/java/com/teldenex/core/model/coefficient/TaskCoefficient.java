/*
 * Abstract StaticCoefficient that applies to a set of tasks, declared many-to-many through the
 * coefficients_tasks table with task and coefficient columns, and opposite a coefficients relation
 * on Task.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.core.model.task.Task;
import com.teldenex.services.persistence.dao.coefficient.DAOTaskCoefficient;
import com.teldenex.services.persistence.dao.task.DAOTask;

import java.util.HashSet;
import java.util.Set;

public abstract class TaskCoefficient extends StaticCoefficient implements DAOTaskCoefficient {

    @MDManyManyRelation(
            opposite = "coefficients",
            elementColumn = "task",
            referenceColumn = "coefficient",
            table = "coefficients_tasks",
            elements = Task.class
    )
    private final Set<DAOTask> tasks = new HashSet<DAOTask>();

    /**
     * Returns the live final set, so callers change the linked tasks through it directly.
     */
    @Override
    public Set<DAOTask> getTasks() {
        return tasks;
    }
}
