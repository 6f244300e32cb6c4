/*
 * Matching rule tied to one task. It narrows the data object to the task-specific DAO and reads
 * and writes the task relation through the persistence wrapper and Store transactions. Referencing
 * resolves to the linked task.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOTaskMatchingRule;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "TskMtchRl")
public class TaskMatchingRule extends MatchingRule {
    public TaskMatchingRule(DAOTaskMatchingRule dao) {
        super(dao);
    }
    
    @Override
    public DAOTaskMatchingRule getDataObject() {
        // The cast holds because the only constructor takes a DAOTaskMatchingRule.
        return (DAOTaskMatchingRule)super.getDataObject();
    }
    
    @RelationModifier(relation = "task", operation = RelationOperation.GETTER)
    public Task getTask() {
        return (Task) PersistenceWrapper.getWrapper().wrap(getDataObject().getTask());
    }

    @RelationModifier(relation = "task", operation = RelationOperation.SETTER)
    public void setTask(final Task task)
            throws CoreException {
        try {
            // The new task is passed to Store.process with this rule; a null task clears the link,
            // and a PersistenceException becomes a CoreException.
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
        // Returns null when no task is set.
        return getTask();
    }
    
}
