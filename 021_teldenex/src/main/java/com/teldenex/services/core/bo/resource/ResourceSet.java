/*
 * A leaf resource (its NodeDescriptor allows no children) that adds a persisted set of required
 * profiles to SimpleResource. It keeps a second, narrowly typed reference to the same DAO passed
 * to the superclass, so getDataObject can return DAOResourceSet. The getter wraps the DAO profile
 * set into ResourceRequiredProfile objects. Add and remove change the set returned by
 * getDAORequiredProfiles inside a StoreTransaction, and any exception from Store.process becomes a
 * CoreException.
 */
package com.teldenex.services.core.bo.resource;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.requirement.DAOResourceRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOResourceSet;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;
import com.teldenex.biz.data.xls.IXlsModel;

/**
 * A set of resources
 */
@MDClass(abbreviation = "Rsr")
@NodeDescriptor(
    children = {}
)
public class ResourceSet extends SimpleResource implements IXlsModel.Resource {

    // The same object given to super, kept with its concrete type for the required-profile
    // relation.
    private final DAOResourceSet dao;

    /**
     * Constructor
     * @param dao : the DAOResourceSet to store
     */
    public ResourceSet(DAOResourceSet dao) {
        super(dao);
        this.dao = dao;
    }

    /**
     * Get the DAO
     * @return The DAO resource set
     */
    @Override
    public DAOResourceSet getDataObject() {
        return this.dao;
    }

    /**
     * Get the dao resource required profiles
     * @return The set of DAO resource Required Profiles
     */
    public Set<DAOResourceRequiredProfile> getDAORequiredProfiles() {
        // addRequiredProfile and removeRequiredProfile both act on the set returned here.
        return this.getDataObject().getRequiredProfiles();
    }

    @Override
    @RelationModifier(relation = "requiredProfiles", operation = RelationOperation.GETTER)
    public Set<ResourceRequiredProfile> getRequiredProfiles() {
        // wrapAs turns each DAO profile into a ResourceRequiredProfile for callers.
        return PersistenceWrapper.getWrapper()
                                 .wrapAs(this.getDAORequiredProfiles(), ResourceRequiredProfile.class);
    }

    @RelationModifier(relation = "requiredProfiles", operation = RelationOperation.ADD)
    public void addRequiredProfile(final ResourceRequiredProfile req) throws CoreException {
        try {
            // The added profile is passed to Store.process together with this set, whereas removal
            // passes only this set.
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // req must be non-null, since its getDataObject is called inside the
                    // transaction.
                    ResourceSet.this.getDAORequiredProfiles().add(req.getDataObject());
                }
                
            }, this, req);
        } catch (Exception e) {
            // Catches every Exception, runtime ones included, not only PersistenceException as the
            // other setters in this package do.
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "requiredProfiles", operation = RelationOperation.REMOVE)
    public void removeRequiredProfile(final ResourceRequiredProfile req) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // Removing a profile that is not in the set leaves the set unchanged, because
                    // Set.remove then simply returns false.
                    ResourceSet.this.getDAORequiredProfiles().remove(req.getDataObject());
                }

            }, this);
        } catch (Exception e) {
            throw new CoreException(e);
        }
    }
}
