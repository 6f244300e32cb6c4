package com.teldenex.services.core.bo.requirement;

import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.profile.ProfileMatcher;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.requirement.DAOResourceRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOResourceSet;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represent a required profile defined by a list of resources.
 */
@MDClass(abbreviation = "RsrRqdPfl")
public class ResourceRequiredProfile extends AbstractResourceRequiredProfile<ResourceSet> implements ModelResourceRequirement {

	public ResourceRequiredProfile(final DAOResourceRequiredProfile dao) {
		super(dao);
	}

	@Override
	public DAOResourceRequiredProfile getDataObject() {
		return (DAOResourceRequiredProfile) super.getDataObject();
	}

	private Set<DAOResourceSet> getDAOResources() {
		return getDataObject().getResources();
	}

	/**
	 * @return Gives the resources associated to this required profile
	 */
	@Override
	@RelationModifier(relation = "resources", operation = RelationOperation.GETTER)
	public Set<ResourceSet> getResources() {
		// The result is wrapped from the persisted resource sets, so a change to it does not reach
		// storage. Use addResource or removeResource for that.
		return PersistenceWrapper.getWrapper().wrapAs(getDAOResources(), ResourceSet.class);
	}

	/**
	 * Add a {@link ResourceSet} to this {@link ResourceRequiredProfile}.
	 * 
	 * @param resource to ba added.
	 * @throws CoreException
	 */
	@Override
	@RelationModifier(relation = "resources", operation = RelationOperation.ADD)
	public void addResource(final ResourceSet resource) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// The resource set is unwrapped to its persisted object before being linked,
					// because the profile's persisted set holds persisted objects.
					getDAOResources().add(Wrapper.RESOURCE_SET.unwrap(resource));
				}
			}, this, resource);
		} catch (Exception e) {
			throw new CoreException("Unable to add a task");
		}
	}

	/**
	 * Removes a resource set from this required profile.<br/>
	 * The link between the resource set and this required profile is destroyed.
	 * 
	 * @param res resource set to remove
	 * @throws CoreException
	 */
	@Override
	@RelationModifier(relation = "resources", operation = RelationOperation.REMOVE)
	public void removeResource(final ResourceSet res) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResources().remove(Wrapper.RESOURCE_SET.unwrap(res));
				}
			}, this);
		} catch (Exception e) {
			throw new CoreException("Unable to add a task");
		}
	}

	@Override
	public Set<SimpleResource> getCompatibleResources() {
		// The listed resource sets are themselves the compatible resources; no skill matching
		// happens here.
		return new HashSet<SimpleResource>(getResources());
	}

	@Override
	public List<SimpleResource> getPotentialMatchingResources() {
		// The order comes from a HashSet, so it is unspecified and not ranked, unlike the
		// skill-based profile.
		return new ArrayList<SimpleResource>(getCompatibleResources());
	}

	/**
	 * Adds the given resource sets and CROSSES them.
	 * 
	 * @param resources to add
	 * @throws CoreException
	 */
	public void addResources(final ResourceSet... resources) throws CoreException {
		// Both sides of the link are set. The loop stops at the first failure, and the sets added
		// before it stay linked.
		for (ResourceSet rs : resources) {
			addResource(rs);
			rs.addRequiredProfile(this);
		}
	}

	@Override
	public boolean check() {
		// A resource profile with no resource set never passes the check.
		if (!super.check() || this.getResources().isEmpty()) {
			return false;
		}
		return true;
	}

	public boolean isEquivalentTo(ResourceRequiredProfile req) {
		return ProfileMatcher.areEquivalents(this, req);
	}

	public Set<ISimpleResource> getModelResources() {
		return new HashSet<ISimpleResource>(getResources());
	}

	/**
	 * Each resource must be a ResourceSet; both sides are linked as in addResources.
	 */
	public void addModelResources(ISimpleResource... resources) {
		for (ISimpleResource resource : resources) {
			addResources((ResourceSet) resource);
		}
	}

}
