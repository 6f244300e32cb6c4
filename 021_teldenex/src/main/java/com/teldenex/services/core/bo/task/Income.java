/*
 * Wraps a DAOTaskIncome as a model object that also acts as a financial operation of kind INCOME,
 * whose target is its IncomeType and whose value is its stored long. Reads go straight to the data
 * object. Each setter performs its write inside Store.process with a StoreTransaction, naming the
 * objects involved, and rethrows a PersistenceException as a CoreException. Identity, equality and
 * hashing rest on the id alone. The owning task is rebuilt from its data object through
 * PersistenceWrapper, and that task is what this component reports as its referencable.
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
import com.teldenex.services.persistence.dao.task.DAOTaskIncome;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "Incm")
public class Income implements ModelObject, FinancialOperation, ReferencableComponent {

    private final DAOTaskIncome income;

    public Income(DAOTaskIncome dao) {
        income = dao;
    }

    @Override
    public DAOTaskIncome getDataObject() {
        return income;
    }

    @Override
    public String toString() {
        // Renders the id in square brackets, so id "12" gives "[12]"; getLabel returns this same
        // text.
        return new StringBuilder("[").append(getId()).append("]").toString();
    }

    @Override
    public String getId() {
        return income.getId();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Income)) {
            return false;
        }
        // Only ids are compared, so two wrappers around the same stored id are equal, which is
        // consistent with hashCode below.
        return ((Income) obj).getId().equals(this.getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public String getLabel() {
        return toString();
    }

    public IncomeType getType() {
        return income.getType();
    }
    
    public long getValue() {
        return income.getValue();
    }

    public void setType(final IncomeType type) throws CoreException {
        try {
            // The write runs as a store transaction with this income as the participant; a
            // PersistenceException raised there is rethrown as a CoreException.
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    income.setType(type);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }
   
    public void setValue(final long value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    income.setValue(value); 
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }
    
    @Override
    public IncomeType getFinancialTarget() {
        // The financial target is the income type, and the financial value at getFinancialValue is
        // the same stored long as getValue.
        return getType();
    }

    @Override
    public FinancialOperationType getFinancialType() {
        return FinancialOperationType.INCOME;
    }
    
    @Override
    public long getFinancialValue() {
        return getValue();
    }

    @RelationModifier(relation = "task", operation = RelationOperation.GETTER)
    public Task getTask() {
        // The raw task data object is wrapped back into its model object and cast to Task.
        return (Task) (PersistenceWrapper.getWrapper().wrap(this.getDataObject().getTask()));
    }

    @RelationModifier(relation = "task", operation = RelationOperation.SETTER)
    public void setTask(final Task task) throws CoreException {
        try {
            // Both this income and the new task are handed to Store.process, so the transaction
            // covers both ends of the relation.
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // A null task clears the relation; otherwise the task's data object is stored.
                    getDataObject().setTask(task == null ? null : task.getDataObject());
                }
            }, this, task);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }
    
    @Override
    public Referencable getReferencable() {
        // References to this income resolve to its owning task.
        return getTask();
    }
}
