/*
 * Directed precedence link from a source task to a destination task, carrying a TaskLink type, a
 * lag Duration and a double progress value.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.Duration;

public interface DAOTaskConstraintLink extends DAOModelObject {

    TaskLink getPrecedenceType();

    void setPrecedenceType(TaskLink precedenceType) throws PersistenceException;

    DAOTask getSourceTask();

    /**
     * Unlike setPrecedenceType, the task, progress and lag setters declare no
     * PersistenceException.
     */
    void setSourceTask(DAOTask daoTask);

    DAOTask getDestTask();

    void setDestTask(DAOTask daoTask);

    double getProgress();

    void setProgress(double progress);

    Duration getLag();

    void setLag(Duration lag);

}
