/*
 * Wraps a stored allocation block record (DAOAllocationBlock) as a model object that links a
 * quantity to a requirement, a resource and a task allocation, and adds a position status,
 * efficiency and quality figures, and a start and end date. Reads go straight to the DAO; relation
 * getters pass the linked DAO through PersistenceWrapper to get its model object. Each setter puts
 * its single DAO write inside a StoreTransaction given to Store.process, naming this block and,
 * for relations, the other object. The block feeds load curves through addTo, which
 * AllocationCluster calls for each of a resource's blocks.
 */
package com.teldenex.services.core.bo.block;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.validation.IValidationBlock;
import com.teldenex.commons.enums.UserRole;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.bo.planner.TaskAllocation;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.planning.DAOTaskValidation;
import com.teldenex.services.persistence.enums.PositionStatus;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation="AllcBlk")
public class AllocationBlock extends Block implements IValidationBlock {
    /**
     * The same object the superclass holds, kept with its narrower type so the allocation fields
     * can be reached without a cast.
     */
    private final DAOAllocationBlock ab;

    public AllocationBlock(DAOAllocationBlock dao) {
        super(dao);
        this.ab = dao;
    }
    
    /**
     * Overrides Block.getDataObject with a narrower return type; both return the same DAO.
     */
    public DAOAllocationBlock getDataObject() {
        return this.ab;
    }
    
    @RelationModifier(relation = "taskAllocation", operation = RelationOperation.GETTER)
    public TaskValidation getTaskAllocation() {
       // The wrapped link is cast to TaskValidation, so the DAO link must wrap to that model type.
       return (TaskValidation) PersistenceWrapper.getWrapper().wrap(this.ab.getTaskAllocation());
    }
    
    @RelationModifier(relation = "taskAllocation", operation = RelationOperation.SETTER)
    public void setTaskAllocation(final TaskValidation ta) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    // AllocationBlock.this is needed because, inside the anonymous
                    // StoreTransaction, plain this is the transaction.
                    AllocationBlock.this.ab.setTaskAllocation((ta==null)?null:ta.getDataObject());
                }
            }, this, ta);
        } catch(PersistenceException e) {
            // A PersistenceException from the write or from Store.process surfaces as
            // CoreException; every setter in this class does the same.
            throw new CoreException(e);
        }
    }    
    
    /**
     * Gives the block its back-reference to an allocation of the older TaskAllocation kind (result
     * allocations). The block's DAO link takes a DAOTaskValidation only, so the allocation's record
     * must be one as well, or the cast throws ClassCastException.
     */
    public void setTaskAllocation(final TaskAllocation ta) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    AllocationBlock.this.ab.setTaskAllocation((ta==null)?null:(DAOTaskValidation) ta.getDataObject());
                }
            }, this, ta);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "requirement", operation = RelationOperation.GETTER)
    public AbstractRequirement getRequirement() {
       return (AbstractRequirement) PersistenceWrapper.getWrapper().wrap(this.ab.getRequirement());
    }
    
    @RelationModifier(relation = "requirement", operation = RelationOperation.SETTER)
    public void setRequirement(final AbstractRequirement req) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    AllocationBlock.this.ab.setRequirement((req==null)?null:req.getDataObject());
                }
            }, this, req);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }
    
    @RelationModifier(relation = "resource", operation = RelationOperation.GETTER)
    public SimpleResource getResource() {
       return (SimpleResource) PersistenceWrapper.getWrapper().wrap(this.ab.getResource());
    }
    
    @RelationModifier(relation = "resource", operation = RelationOperation.SETTER)
    public void setResource(final SimpleResource res) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    AllocationBlock.this.ab.setResource((res==null)?null:res.getDataObject());
                }
            }, this, res);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }
    
    
    /**
     * Read straight from the DAO with no wrapping, as are the efficiency, quality and date getters
     * below.
     */
    public PositionStatus getPositionStatus() {
        return this.ab.getPositionStatus();
    }
    
    /**
     * Plain field setter: only this block is passed to Store.process, as there is no other object
     * to name.
     */
    public void setPositionStatus(final PositionStatus status) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    AllocationBlock.this.ab.setPositionStatus(status);
                }
            }, this);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }   
    
    public double getResourceEfficiency() {
        return this.ab.getResourceEfficiency();
    }    
    
    public void setResourceEfficiency(final double value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    AllocationBlock.this.ab.setResourceEfficiency(value);
                }
            }, this);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }      
    
    public double getTaskQuality() {
        return this.ab.getTaskQuality();
    }     
    
    public void setTaskQuality(final double value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    AllocationBlock.this.ab.setTaskQuality(value);
                }
            }, this);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }
    }
    
    public DateTime getStartDate() {
        return this.ab.getStartDate();
    }
    
    public void setStartDate(final DateTime value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    AllocationBlock.this.ab.setStartDate(value);
                }
            }, this);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }        
    }
    
    public DateTime getEndDate() {
        return this.ab.getEndDate();
    }    
    
    public void setEndDate(final DateTime value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    AllocationBlock.this.ab.setEndDate(value);
                }
            }, this);
        } catch(PersistenceException e) {
            throw new CoreException(e);
        }        
    }    
    
    /**
     * Builds a new Joda Interval on each call from the two stored dates; Joda rejects an end
     * before the start with IllegalArgumentException, so such a block fails here and in addTo.
     */
    public Interval getInterval() {
        return new Interval(getStartDate(), getEndDate());
    }
    
    public String getResourceID() {
        // Reads the id from the DAO resource without wrapping it, and gives null when no resource
        // is linked; getRequirementID works the same way.
        return this.ab.getResource() == null ? null : this.ab.getResource().getId();
    }

    public String getRequirementID() {
        return this.ab.getRequirement() == null ? null : this.ab.getRequirement().getId();
    }

    /**
     * The stored block records no role (its DAO has no such field), so no role is known: null.
     */
    public UserRole getValidationRole() {
        return null;
    }

    /** Deletes the block and its links through the Deleter. */
    public void delete() throws ApplicationException {
        // Deleter.delete's CoreException is rethrown as the ApplicationException this method
        // declares.
        try {
            Deleter.delete(this);
        } catch (CoreException e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Adds this block's quantity over its own interval. Example: a block from 08:00 to 12:00 with
     * quantity 8 calls curve.add with that four-hour interval and Allocation(8); how it combines
     * with other blocks is up to the curve.
     */
    public void addTo(AllocationCurve curve) {
        curve.add( new Interval(getStartDate(), getEndDate()), new Allocation(getQuantity()));
    }
}
