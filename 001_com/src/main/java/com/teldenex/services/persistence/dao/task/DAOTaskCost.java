/*
 * One cost entry for a task: an IncomeType, a long value and a reference to the task, which
 * reaches the entry through DAOTask.getCost.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOTaskCost extends DAOModelObject {

    /**
     * Cost is typed with IncomeType, the same enum that DAOTaskIncome uses.
     */
    IncomeType getType();

    void setType(final IncomeType type) throws PersistenceException;

    long getValue();

    void setValue(final long value) throws PersistenceException;

    DAOTask getTask();

    void setTask(final DAOTask task) throws PersistenceException;

}
