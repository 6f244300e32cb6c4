/*
 * Cost entry tied to a task, storing an income type and a long value in its DAO. It exposes them
 * as a FinancialOperation whose financial type is always COST, with the income type as target and
 * the stored value as amount. Identity, hashing and the label all come from the DAO id. Writes go
 * through Store transactions, with PersistenceException rethrown as CoreException.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.IncomeType;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.finance.FinancialOperation;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOTaskCost;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "TskCst")
public class TaskCost implements ModelObject, FinancialOperation, ReferencableComponent {

    private final DAOTaskCost dao;

    public TaskCost(DAOTaskCost dao) {
        this.dao = dao;
    }

    @Override
    public DAOTaskCost getDataObject() {
        return dao;
    }

    @Override
    public String getId() {
        return dao.getId();
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test, so equals returns false without touching the
        // id.
        if (!(o instanceof TaskCost)) {
            return false;
        }
        return ((TaskCost) o).getId().equals(this.getId());
    }

    @Override
    public String toString() {
        // The label is the id in brackets, for example "[42]" for id "42".
        return "[" + this.getId() + "]";
    }

    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }

    @Override
    public String getLabel() {
        return toString();
    }

    public IncomeType getType() {
        return dao.getType();
    }

    public long getValue() {
        return dao.getValue();
    }

    public void setType(final IncomeType type) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    dao.setType(type);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /**
     * The value is a whole long, so any fractional amount must be scaled before it is stored.
     */
    public void setValue(final long value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    dao.setValue(value);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @Override
    public IncomeType getFinancialTarget() {
        // The income type doubles as the financial target, so setType also changes where this cost
        // is booked.
        return getType();
    }

    @Override
    public FinancialOperationType getFinancialType() {
        return FinancialOperationType.COST;
    }

    @Override
    public long getFinancialValue() {
        return getValue();
    }

    @RelationModifier(relation = "task", operation = RelationOperation.GETTER)
    public Task getTask() {
        return (Task) PersistenceWrapper.getWrapper().wrap(getDataObject().getTask());
    }

    @RelationModifier(relation = "task", operation = RelationOperation.SETTER)
    public void setTask(final Task task)
            throws CoreException {
        try {
            // The task is passed to Store.process with this cost; a null task clears the link on
            // the DAO.
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setTask(task == null ? null : task.getDataObject());
                }
            }, this, task);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @Override
    public Referencable getReferencable() {
        // References to this cost resolve to its owning task.
        return getTask();
    }
}
