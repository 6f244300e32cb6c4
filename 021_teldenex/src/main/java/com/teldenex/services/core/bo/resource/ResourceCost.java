/*
 * Wraps a persisted cost record (an amount, a time unit and a link to a SimpleResource) as a model
 * object. Reads go straight to the DAO. Each write runs inside a StoreTransaction handed to
 * Store.process with this object, and setResource also passes the new resource. A
 * PersistenceException from a write is rethrown as CoreException. Identity (equals, hashCode)
 * follows the DAO id, while isEquivalentTo compares values, so two records costing 10 in the same
 * unit are equivalent but not equal. getReferencable exposes the linked resource.
 */
package com.teldenex.services.core.bo.resource;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.util.Equivalent;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.resource.DAOResourceCost;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Resource Cost
 */
@MDClass(abbreviation = "RsCst")
public class ResourceCost implements ModelObject, Equivalent<ResourceCost>, ReferencableComponent {

    /**
     * All state this wrapper reads or writes lives in this DAO; no field here holds a value of its
     * own.
     */
    private final DAOResourceCost cost;

    /**
     * Constructor
     * @param dao : the DAOResourceCost to store
     */
    public ResourceCost(DAOResourceCost dao) {
        this.cost = dao;
    }

    /**
     * Get the DAO
     * @see com.teldenex.services.core.bo.ModelObject#getDataObject()
     */
    @Override
    public DAOResourceCost getDataObject() {
        return this.cost;
    }

    /**
     * Get the identifier
     * @see com.teldenex.services.core.bo.ModelObject#getId()
     */
    @Override
    public String getId() {
        return this.cost.getId();
    }

    /**
     * Get the label
     * @see com.teldenex.services.core.bo.ModelObject#getLabel()
     */
    @Override
    public String getLabel() {
        // The label is always the empty string, so callers cannot tell cost records apart by
        // label.
        return "";
    }

    @Override
    public String toString() {
        // A cost of 10 gives "Cost : 10 / " followed by the unit's toString.
        return new StringBuilder("Cost : ").append(this.getCost()).append(" / ").append(this.getUnit()).toString();
    }

    /**
     * Get the cost
     * @return the cost
     */
    public long getCost() {
        return this.cost.getCost();
    }

    /**
     * Set the cost
     * @param value
     * @throws CoreException
     */
    public void setCost(final long value) throws CoreException {
        try {
            // The DAO is changed only inside run, so the change happens only when Store.process
            // executes the transaction.
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    ResourceCost.this.cost.setCost(value);
                }

            }, this);
        } catch (PersistenceException exception) {
            throw new CoreException(exception);
        }
    }

    /**
     * Get the unit
     * @return the unit
     */
    public TimeUnit getUnit() {
        return this.cost.getUnit();
    }

    /**
     * Set the unit
     * @param unit
     * @throws CoreException
     */
    public void setUnit(final TimeUnit unit) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    ResourceCost.this.cost.setUnit(unit);
                }

            }, this);
        } catch (PersistenceException exception) {
            throw new CoreException(exception);
        }
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false before getId is called on
        // the argument.
        if ( !(o instanceof ResourceCost) ) {
            return false;
        }
        // Only ids are compared, so two records with equal cost and unit but different ids are not
        // equal.
        return ((ResourceCost)o).getId().equals(this.getId());
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, which keeps the two consistent for hash-based
        // collections.
        return this.getId().hashCode();
    }

    @Override
    public boolean isEquivalentTo(ResourceCost other) {
        // Value comparison: this object's unit must be non-null and other must be non-null; cost
        // is compared as a primitive long.
        if ( this.getUnit().equals(other.getUnit()) && this.getCost() == other.getCost() ) {
            return true;
        }
        return false;
    }

    @RelationModifier(relation = "resource", operation = RelationOperation.GETTER)
    public SimpleResource getResource() {
        // The wrapped object is cast, so the stored resource must wrap to a SimpleResource.
        return (SimpleResource) PersistenceWrapper.getWrapper().wrap(this.cost.getResource());
    }

    @RelationModifier(relation = "resource", operation = RelationOperation.SETTER)
    public void setResource(final SimpleResource res) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // A null argument clears the link; otherwise the resource's DAO is stored.
                    ResourceCost.this.cost.setResource(res==null?null:res.getDataObject());
                }

            }, this, res);
        } catch (PersistenceException exception) {
            throw new CoreException(exception);
        }
    }

    @Override
    public Referencable getReferencable() {
        // References to a cost resolve to its owning resource.
        return getResource();
    }
}
