/*
 * Matching rule bound to a task: the rule data comes from MatchingRule, and this class adds only
 * the back reference that pairs with the matchingRules set on Task, casting on set.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.task.DAOTaskMatchingRule;

public class TaskMatchingRule extends MatchingRule implements DAOTaskMatchingRule
{

    @MDOneOneRelation(opposite = "matchingRules", cascade = false)
    private Task task;

    @Override
    public DAOTask getTask()
    {
        return task;
    }

    @Override
    public void setTask(DAOTask dao)
    {
        this.task = (Task) dao;
    }

}
