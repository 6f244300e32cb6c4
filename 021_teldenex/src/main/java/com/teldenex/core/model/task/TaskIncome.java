/*
 * Income attached to one task, built like TaskCost: an IncomeType, a long value and a back
 * reference matched by the income field on Task. No column is named for type or value, so they use
 * default mapping.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.enums.IncomeType;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.task.DAOTaskIncome;

public class TaskIncome extends ModelObject implements DAOTaskIncome
{



    @MDField(primaryKey = true, column = "id")
    private String id;

    @MDField
    private IncomeType type;

    /**
     * Starts at 0, and setValue stores any long without checks.
     */
    @MDField
    private long value;

    /**
     * Back reference without cascade; setTask accepts only Task objects or null, and any other
     * DAOTask throws ClassCastException.
     */
    @MDOneOneRelation(opposite = "income", cascade = false)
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
