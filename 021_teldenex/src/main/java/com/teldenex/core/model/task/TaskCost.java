/*
 * Cost attached to one task: an IncomeType, a long value and a back reference to the task that
 * holds it in its cost field. Unlike TaskIncome, the type and value fields name their columns
 * explicitly.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.enums.IncomeType;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.task.DAOTaskCost;

public class TaskCost extends ModelObject implements DAOTaskCost
{



    @MDField(primaryKey = true, column = "id")
    private String id;

    @MDField(column = "type")
    private IncomeType type;

    /**
     * Starts at 0 and is stored as given, including negative values, with no unit applied here.
     */
    @MDField(column = "value")
    private long value;

    /**
     * Cascade is off on this side while Task.cost has it on; setTask casts its argument to Task.
     */
    @MDOneOneRelation(opposite = "cost", cascade = false)
    private Task task;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public IncomeType getType()
    {
        return type;
    }

    public long getValue()
    {
        return value;
    }

    public void setType(IncomeType ti)
    {
        type = ti;
    }

    public void setValue(long income)
    {
        value = income;
    }

    public DAOTask getTask()
    {
        return task;
    }

    public void setTask(DAOTask dao)
    {
        task = (Task) dao;
    }

}
