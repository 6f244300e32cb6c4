/*
 * A resource variant whose quantity is fixed at 1.0 and that carries its own set of
 * permanent-resource required profiles. It keeps a narrower-typed reference to the same DAO passed
 * to its superclass, so getDataObject can return DAOPermanentResource, and profile links are
 * written through Store transactions like the rest of the resource tree.
 */
package com.teldenex.services.core.bo.resource;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.requirement.DAOPermanentResourceRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOPermanentResource;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

@MDClass(abbreviation="PrmntRsr")
@NodeDescriptor(children={})
public class PermanentResource extends SimpleResource {

	// The same object the superclass holds, kept with its specific type so the profile accessors
	// need no cast.
	private final DAOPermanentResource dao;
	
	public PermanentResource(DAOPermanentResource dao){
		super(dao);
		this.dao = dao;
	}
	
	@Override
	public DAOPermanentResource getDataObject(){
		return dao;
	}

	@Override
	public double getQuantity() {
		// Ignores the stored value, so in AbstractResource.recomputeQuantity each permanent child
		// adds exactly 1.0 to its parent's sum.
		return 1.0;
	}
	
	@Override
	public void setQuantity(double value) throws CoreException {
		logger.warn("Trying to set a quantity to a permanent resource. Overriding with 1.0");
		// The requested value is discarded; if this reaches AbstractResource.setQuantity, 1.0
		// compares equal to getQuantity() there, so nothing is written and no parent recomputation
		// runs.
		super.setQuantity(1.0);
	}
	
	public Set<DAOPermanentResourceRequiredProfile> getDAORequiredProfiles(){
		return getDataObject().getRequiredProfiles();
	}
	
	@Override
	@RelationModifier(relation="requiredProfiles",operation=RelationOperation.GETTER)
	public Set<PermanentResourceRequiredProfile> getRequiredProfiles() {
		// The profiles are wrapped anew on each call, so the returned set reflects the current DAO
		// collection.
		return PersistenceWrapper.getWrapper().wrapAs(getDAORequiredProfiles(), PermanentResourceRequiredProfile.class);
	}
	
	@RelationModifier(relation="requiredProfiles",operation=RelationOperation.ADD)
	public void addRequiredProfile(final PermanentResourceRequiredProfile req) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAORequiredProfiles().add(req.getDataObject());
				}
			}, this, req);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}
	
	@RelationModifier(relation="requiredProfiles",operation=RelationOperation.REMOVE)
	public void removeRequiredProfile(final PermanentResourceRequiredProfile req) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAORequiredProfiles().remove(req.getDataObject());
				}
			}, this);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

}
