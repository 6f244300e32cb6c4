/*
 * Block model object that links a block to one single task and one resource, with an initial
 * quantity besides the inherited quantity and a free-text status. It wraps a
 * DAOResourceAchievement and follows the same pattern as the other blocks: plain fields are read
 * from the DAO, task and resource are wrapped through PersistenceWrapper, and each setter's write
 * runs inside a StoreTransaction given to Store.process, with PersistenceException rethrown as
 * CoreException. It carries no dates, so it has no interval and no addTo for load curves.
 */
package com.teldenex.services.core.bo.block;

import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.block.DAOResourceAchievement;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation="RsrcAchvmt")
public class ResourceAchievement extends Block {
    /**
     * The same DAO the superclass holds, kept with the narrower type for the task, resource and
     * status fields.
     */
    private final DAOResourceAchievement ra;

    public ResourceAchievement(DAOResourceAchievement dao) {
        super(dao);
        this.ra = dao;
    }

    public DAOResourceAchievement getDataObject() {
        return this.ra;
    }      
    
    
    @RelationModifier(relation = "task", operation = RelationOperation.GETTER)
    public SingleTask getTask() {
       // The wrapped task is cast to SingleTask, so the DAO task must wrap to that type.
       return (SingleTask) PersistenceWrapper.getWrapper().wrap(this.ra.getTask());
    }
    
    @RelationModifier(relation = "task", operation = RelationOperation.SETTER)
    public void setTask(final SingleTask st) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    // A null task clears the link; st goes to Store.process with this block.
                    ResourceAchievement.this.ra.setTask((st==null)?null:st.getDataObject());
                }
            }, this, st);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    } 
    
    @RelationModifier(relation = "resource", operation = RelationOperation.GETTER)
    public SimpleResource getResource() {
       return (SimpleResource) PersistenceWrapper.getWrapper().wrap(this.ra.getResource());
    }
    
    @RelationModifier(relation = "resource", operation = RelationOperation.SETTER)
    public void setResource(final SimpleResource st) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    // Here st holds a resource; a null argument clears the link.
                    ResourceAchievement.this.ra.setResource((st==null)?null:st.getDataObject());
                }
            }, this, st);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }    
    
    /**
     * Read from its own DAO field, not from the inherited getQuantity.
     */
    public long getInitialQuantity() {
        return this.ra.getInitialQuantity();
    }
    
    public void setInitialQuantity(final long qtt) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    ResourceAchievement.this.ra.setInitialQuantity(qtt);
                }
            }, this);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }        
    }    
    
    /**
     * Plain text, unlike the PositionStatus enum of AllocationBlock; the setter passes any string,
     * null included, to the DAO unchanged.
     */
    public String getStatus() {
        return this.ra.getStatus();
    }
    
    public void setStatus(final String status) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    ResourceAchievement.this.ra.setStatus(status);
                }
            }, this);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }        
    }    
}
