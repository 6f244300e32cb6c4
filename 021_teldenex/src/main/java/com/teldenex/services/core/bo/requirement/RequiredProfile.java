/*
 * Wraps a DAORequiredProfile and exposes its quantity, minimum and maximum profile quantities,
 * name, source, timestamp and requirement link. Reads go straight to the data object. Each write
 * runs the change as a StoreTransaction through Store.process, passing this profile and, for the
 * requirement link, the requirement too. The biz model's intensity and task views are mapped onto
 * the quantity fields and onto the owning requirement's task. Context and referencable are taken
 * from the requirement, and validate reports quantity and resource coverage for
 * AbstractRequirement.validate.
 */
package com.teldenex.services.core.bo.requirement;

import com.teldenex.commons.enums.validation.RequirementError;
import com.teldenex.commons.validation.SimpleValidation;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.requirement.DAORequiredProfile;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.facade.biz.BizFactory;

/**
 * The required profile is the part of the requirement that describes the needed resources (/skills
 * ...) and quantity.
 */
@MDClass(abbreviation = "RqdPfl")
public abstract class RequiredProfile implements ModelObject, ReferencableComponent, Referencable, ModelRequirement {

	public final static Logger logger = Logger.getLogger(RequiredProfile.class);

	/**
	 * The single data object behind this profile; identity, equality and every stored field come
	 * from it.
	 */
	private final DAORequiredProfile profile;

	public RequiredProfile(DAORequiredProfile dao) {
		this.profile = dao;
	}

	@Override
	public DAORequiredProfile getDataObject() {
		return profile;
	}

	@Override
	public String getId() {
		return profile.getId();
	}

	@Override
	public String getLabel() {
		return toString();
	}

	public double getQuantity() {
		return profile.getQuantity();
	}

	public void setQuantity(final double quantity) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					profile.setQuantity(quantity);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * The most resources the requirement uses at once: its quantity.
	 */
	public double getMaxIntensity() {
		// Subclass overrides of getQuantity apply, so a permanent resource profile always reports
		// 1.0.
		return getQuantity();
	}

	/**
	 * A storage failure is rethrown unchecked.
	 */
	public void setMaxIntensity(double maxIntensity) throws ValidationException {
		try {
			// Goes through setQuantity, so any override there applies: on a permanent resource
			// profile, setMaxIntensity(3) stores 1.
			setQuantity(maxIntensity);
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * The fewest resources the requirement uses at once: its minimum profile quantity.
	 */
	public int getMinIntensity() {
		// Returns the integer minimum profile quantity, not a share of getQuantity; the two are
		// stored separately.
		return getMinProfileQuantity();
	}

	/**
	 * The task of the requirement, seen from the biz model; null without requirement or task.
	 */
	public ModelTask getTask() {
		// getRequirement is called up to three times, each call going back to the data object; a
		// missing requirement or task yields null before BizFactory.TASK.create is reached.
		if (getRequirement() == null || getRequirement().getTask() == null) {
			return null;
		}
		return BizFactory.TASK.create(getRequirement().getTask());
	}

	public int getMinProfileQuantity() {
		return profile.getMinProfileQuantity();
	}

	/**
	 * Stored as given; a storage failure is rethrown unchecked.
	 */
	public void setMinProfileQuantity(final int quantity) {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					profile.setMinProfileQuantity(quantity);
				}
			}, this);
		} catch (PersistenceException e) {
			// Unlike setQuantity, a failure here surfaces as the unchecked CoreRuntimeException,
			// so callers need no throws clause.
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Name of the minimum profile quantity in older files.
	 */
	public void setUsedProfileMinQuantity(final int quantity) {
		setMinProfileQuantity(quantity);
	}

	public int getMaxProfileQuantity() {
		return profile.getMaxProfileQuantity();
	}

	public void setMaxProfileQuantity(final int quantity) {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					profile.setMaxProfileQuantity(quantity);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreRuntimeException(e);
		}
	}

	@RelationModifier(operation = RelationOperation.GETTER, relation = "requirement")
	public AbstractRequirement getRequirement() {
		return PersistenceWrapper.getWrapper().wrap(profile.getRequirement());
	}

	@RelationModifier(operation = RelationOperation.SETTER, relation = "requirement")
	public void setRequirement(final AbstractRequirement req) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// Only this side of the link changes;
					// AbstractRequirement.updateRequiredProfile sets both sides.
					profile.setRequirement(req == null ? null : req.getDataObject());
				}
			}, this, req);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	// Abstract methods
	abstract public Set<SimpleResource> getCompatibleResources();

	/**
	 * Check that RequiredProfile is consistent
	 * 
	 * @return true if the quantity is positive
	 */
	public boolean check() {
		// Subclasses add their own conditions on top of this; the resource profile classes also
		// require a non-empty resource set.
		if (getQuantity() > 0) {
			return true;
		}
		return false;
	}

	abstract public List<SimpleResource> getPotentialMatchingResources();

	@Override
	public Context getContext() {
		// Null when no requirement is linked; otherwise the requirement's context, which is itself
		// null when the requirement has no task.
		if (getRequirement() == null) {
			return null;
		} else {
			return getRequirement().getContext();
		}
	}

	Validation<RequirementError> validate() {
		// The raw cast adapts a SimpleValidation, built for this profile's id, to the
		// RequirementError type.
		Validation<RequirementError> validation = (Validation) new SimpleValidation(getId());
		// Each failed test adds a message and checking goes on, so one profile can report several
		// errors.
		if (getQuantity() <= 0) {
			validation.addMessage(RequirementError.INVALID_RESOURCES_MAX);
		}

		if (getCompatibleResources().isEmpty()) {
			validation.addMessage(RequirementError.NO_MATCHING_RESOURCE);
		} else {
			double nb = 0;
			// Sums the quantities of all compatible resources: quantity 3 with resources of 1 and
			// 1.5 gives 2.5, below 3, so INSUFFICIENT_RESOURCE_QUANTITY is added. With an empty
			// set, NO_MATCHING_RESOURCE is added instead and no sum is taken.
			for (SimpleResource r : getCompatibleResources())
				nb += r.getQuantity();

			if (nb < getQuantity()) {
				validation.addMessage(RequirementError.INSUFFICIENT_RESOURCE_QUANTITY);
			}
		}

		return validation;
	}

	@Override
	public int hashCode() {
		// Equality and hash both come from the stored id alone, so profiles of different
		// subclasses with the same id are equal; hashCode throws NullPointerException when the id
		// is null.
		return getId().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RequiredProfile)) {
			return false;
		}

		return ((RequiredProfile) o).getId().equals(getId());
	}

	public String getName() {
		return profile.getName();
	}

	public void setName(final String name) throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					profile.setName(name);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	// Reference implementation
	@Override
	public Referencable getReferencable() {
		// Without a requirement there is no referencable; otherwise it is the requirement's task.
		if (getRequirement() == null) {
			return null;
		}
		return getRequirement().getReferencable();
	}

	@Override
	public String toString() {
		// An id of rp1 gives [rp1], which getLabel also returns.
		return new StringBuilder("[").append(getId()).append("]").toString();
	}

	@Override
	public Reference getReference() {
		// The reference is rebuilt from the stored source string on each call, and setReference
		// stores only the source of the reference it is given.
		return ReferenceFactory.createReference(getSource());
	}

	@Override
	public void setReference(Reference value) throws CoreException {
		setSource(value.getSource());
	}

	@Override
	public String getSource() {
		return profile.getSource();
	}

	public void setSource(final String source) throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					profile.setSource(source);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public long getTimestamp() {
		return getDataObject().getTimestamp();
	}

	public void setTimestamp(final long timestamp) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDataObject().setTimestamp(timestamp);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
}
