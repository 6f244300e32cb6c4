/*
 * A persisted record pairing a KPI name with a value, both strings, and linked to the Planner that
 * fed it. Getters read the DAO directly. Each setter runs a StoreTransaction through Store.process
 * and rethrows PersistenceException as CoreException. The KPI and value transactions carry a
 * descriptive text, while the planner transaction also passes the new planner. No equals or
 * hashCode override is present, so comparison falls back to object identity.
 */
package com.teldenex.services.core.bo.results;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.results.DAOKPIValue;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "KpiVal")
public class KPIValue implements ModelObject {

    /**
     * All state of this wrapper lives in this DAO.
     */
    private final DAOKPIValue dao;

    /**
     * Constructor
     * @param dao : the DAOKPIValue to store
     */
    public KPIValue(DAOKPIValue dao) {
        this.dao = dao;
    }

    @Override
    public DAOKPIValue getDataObject() {
        return this.dao;
    }

    @Override
    public String getId() {
        return this.dao.getId();
    }

    @Override
    public String getLabel() {
        // The label is null rather than empty, so code that displays labels must handle null here.
        return null;
    }
    
    /**
     * Get the KPI
     * @return the KPI
     */
    public String getKPI() {
        return this.dao.getKPI();
    }

    /**
     * Set the KPI
     * @param value
     * @throws CoreException
     */
    public void setKPI(final String value) throws CoreException {
        try {
            // The text given to the transaction names the field being set.
            Store.process(new StoreTransaction("Setting KPIValue.KPI") {

                @Override
                public void run() throws PersistenceException {
                    KPIValue.this.dao.setKPI(value);
                }
                
            }, this);
        } catch (PersistenceException exception) {
            throw new CoreException(exception);
        }
    }
    
    /**
     * Get the KPIValue.value
     * @return the value
     */
    public String getValue() {
        return this.dao.getValue();
    }

    /**
     * Set the KPIValue.value
     * @param value
     * @throws CoreException
     */
    public void setValue(final String value) throws CoreException {
        try {
            Store.process(new StoreTransaction("Setting KPIValue.value") {

                @Override
                public void run() throws PersistenceException {
                    KPIValue.this.dao.setValue(value);
                }
                
            }, this);
        } catch (PersistenceException exception) {
            throw new CoreException(exception);
        }
    }
    
    /**
     * Get information on how this KPIValue was fed
     * @return planner
     */
    @RelationModifier(relation = "planner", operation = RelationOperation.GETTER)
    public Planner getPlanner() {
        // The wrapped object is cast, so the stored planner must wrap to a Planner.
        return (Planner)PersistenceWrapper.getWrapper().wrap(this.getDataObject().getPlanner());
    }

    /**
     * Set information on how this KPIValue was fed
     * @param planner
     * @throws CoreException
     */
    @RelationModifier(relation = "planner", operation = RelationOperation.SETTER)
    public void setPlanner(final Planner planner) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // A null argument clears the link; otherwise the planner's DAO is stored.
                    KPIValue.this.getDataObject().setPlanner(planner==null?null:planner.getDataObject());
                }
                
            }, this, planner);
        } catch (PersistenceException exception) {
            throw new CoreException(exception);
        }
    }

    @Override
    public String toString() {
        // Shows only the id in brackets: an id of abc prints as "[abc]".
        return new StringBuilder("[").append(this.getId()).append("]").toString();
    }
}
