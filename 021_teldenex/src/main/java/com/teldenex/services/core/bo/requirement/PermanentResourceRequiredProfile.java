/*
 * Required profile for a permanent requirement that names PermanentResource instances directly and
 * always counts as needing exactly one. The resources live as data objects on the profile: the
 * getter wraps them, and add and remove unwrap them and change that set inside Store.process.
 * addResources and addModelResources also register the profile on each resource, so both sides of
 * the link are set, while addResource alone changes only this side. Quantity reads as 1.0 whatever
 * is stored, and setting it always stores 1.
 */
package com.teldenex.services.core.bo.requirement;

import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.profile.ProfileMatcher;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.requirement.DAOPermanentResourceRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOPermanentResource;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description of a required profile for permanent requirement (a profile which requires resource AS
 * they are... )
 */
@MDClass(abbreviation = "PrmntRsrRqdPfl")
public class PermanentResourceRequiredProfile extends
		AbstractResourceRequiredProfile<PermanentResource> implements ModelResourceRequirement {

	public PermanentResourceRequiredProfile(DAOPermanentResourceRequiredProfile dao) {
		super(dao);
	}

	@Override
	public DAOPermanentResourceRequiredProfile getDataObject() {
		return (DAOPermanentResourceRequiredProfile) super.getDataObject();
	}

	private Set<DAOPermanentResource> getDAOResources() {
		return getDataObject().getResources();
	}

	@Override
	@RelationModifier(operation = RelationOperation.GETTER, relation = "resources")
	public Set<PermanentResource> getResources() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOResources(), PermanentResource.class);
	}

	@Override
	@RelationModifier(operation = RelationOperation.ADD, relation = "resources")
	public void addResource(final PermanentResource resource) throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					getDAOResources().add(Wrapper.PERMANENT_RESOURCE.unwrap(resource));
				}

			}, this, resource);
		} catch (Exception e) {
			// Any exception from the transaction, checked or unchecked, becomes a CoreException
			// carrying only this fixed message; the original exception is not passed on.
			throw new CoreException("Unable to add a task");
		}
	}

	@Override
	@RelationModifier(operation = RelationOperation.REMOVE, relation = "resources")
	public void removeResource(final PermanentResource res) throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					getDAOResources().remove(Wrapper.PERMANENT_RESOURCE.unwrap(res));
				}
			}, this, res);
		} catch (Exception e) {
			// Same handling as addResource, including its fixed message.
			throw new CoreException("Unable to add a task");
		}
	}

	@Override
	public Set<SimpleResource> getCompatibleResources() {
		return new HashSet<SimpleResource>(getResources());
	}

	@Override
	public List<SimpleResource> getPotentialMatchingResources() {
		return new ArrayList<SimpleResource>(getCompatibleResources());
	}

	public void addResources(PermanentResource... resources) throws CoreException {
		// Each resource is added here and then told about this profile; if one fails, the
		// resources before it stay linked and the rest are skipped.
		for (PermanentResource rs : resources) {
			addResource(rs);
			rs.addRequiredProfile(this);
		}

	}

	public Set<ISimpleResource> getModelResources() {
		return new HashSet<ISimpleResource>(getResources());
	}

	/**
	 * Each resource must be a PermanentResource; both sides are linked as in addResources.
	 */
	public void addModelResources(ISimpleResource... resources) {
		for (ISimpleResource resource : resources) {
			// A resource that is not a PermanentResource makes the cast throw ClassCastException,
			// by which point the resources earlier in the array are already linked.
			addResources((PermanentResource) resource);
		}
	}

	@Override
	public boolean check() {
		// The base check already demands a non-empty set and a quantity above zero; since quantity
		// here is always 1.0, the result is true exactly when at least one resource is named.
		if (super.check() && !getResources().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * As a permanent required profile can handled only 1 item, quantity is set to 1. This value is
	 * not modifiable.
	 * 
	 * @see com.teldenex.services.core.bo.requirement.RequiredProfile#getQuantity()
	 */
	@Override
	public double getQuantity() {
		return 1.0;
	}

	/**
	 * As a permanent required profile can handled only 1 item, quantity is set to 1. This value is
	 * not modifiable. Automatically set the quantity to 1 (nothing is done if not...)
	 * 
	 * @param quantity
	 *            useless
	 * @throws CoreException
	 */
	@Override
	public void setQuantity(double quantity) throws CoreException {
		// The argument is ignored: setQuantity(5) stores 1 through the base setter, so the stored
		// value matches what getQuantity returns.
		super.setQuantity(1);
	}

	public boolean isEquivalentTo(PermanentResourceRequiredProfile req) {
		return ProfileMatcher.areEquivalents(this, req);
	}

}
