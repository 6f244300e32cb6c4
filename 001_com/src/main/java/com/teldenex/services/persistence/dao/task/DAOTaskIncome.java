/*
 * One income entry for a task, shaped like DAOTaskCost: an IncomeType, a long value and the owning
 * task, which reaches it through DAOTask.getIncome.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOTaskIncome extends DAOModelObject {

    IncomeType getType();

    void setType(final IncomeType type) throws PersistenceException;

    long getValue();

    void setValue(final long value) throws PersistenceException;

    DAOTask getTask();

    void setTask(final DAOTask task) throws PersistenceException;

}
