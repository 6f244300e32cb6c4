/*
 * Persistent precedence link between two tasks: sourceTask and destTask pair with the sourceLinks
 * and destLinks sets on Task, and the link also carries a TaskLink precedence type, a lag and a
 * progress value. The accessors only store and return values, casting each DAOTask argument to
 * Task.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.task.DAOTaskConstraintLink;

import org.joda.time.Duration;

public class TaskConstraintLink extends ModelObject implements DAOTaskConstraintLink
{


    @MDField(primaryKey = true, column = "id")
    private String id;

    @MDField(column = "precedence_type")
    private TaskLink precedenceType;

    @MDOneOneRelation(opposite = "sourceLinks", column = "source_task")
    private Task sourceTask;

    @MDOneOneRelation(opposite = "destLinks", column = "dest_task")
    private Task destTask;

    /**
     * Lag starts as a zero-length Duration and progress at 100.0, so a link built without calling
     * these setters has no delay and that progress value.
     */
    @MDField(column = "lag")
    private Duration lag = new Duration(0);

    @MDField(column = "progress")
    private double progress = 100.0;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public Task getDestTask()
    {
        return destTask;
    }

    public TaskLink getPrecedenceType()
    {
        return precedenceType;
    }

    public Task getSourceTask()
    {
        return sourceTask;
    }

    /**
     * Only Task objects or null can be stored; any other DAOTask throws ClassCastException, and
     * setSourceTask works the same way.
     */
    public void setDestTask(DAOTask dao)
    {
        destTask = (Task) dao;
    }

    public void setPrecedenceType(TaskLink value)
    {
        precedenceType = value;
    }

    public void setSourceTask(DAOTask dao)
    {
        sourceTask = (Task) dao;
    }

    public Duration getLag()
    {
        return lag;
    }

    public void setLag(Duration value)
    {
        this.lag = value;
    }

    public double getProgress()
    {
        return progress;
    }

    public void setProgress(double value)
    {
        this.progress = value;
    }


}
