package com.teldenex.services.core.bo.requirement;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.biz.model.requirement.ModelMatchingRule;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.requirement.DAORequirementMatchingRule;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents a rule that must or may be used to identify the profiled resource.
 */
@MDClass(abbreviation = "MtchRl")
public class RequirementMatchingRule extends MatchingRule implements ModelMatchingRule {

	/**
	 * Kept with its concrete type so getDataObject can return it without a cast; the superclass
	 * gets the same object.
	 */
	private final DAORequirementMatchingRule rule;

	public RequirementMatchingRule(final DAORequirementMatchingRule dao) {
		super(dao);
		this.rule = dao;
	}

	@Override
	public DAORequirementMatchingRule getDataObject() {
		return this.rule;
	}

	/**
	 * Gives the required profile to which this rule is attached to.
	 * 
	 * @return concerned required profile
	 */
	@RelationModifier(relation = "requiredProfile", operation = RelationOperation.GETTER)
	public SkillRequiredProfile getRequiredProfile() {
		// Wraps the persisted profile into its business object; the cast assumes the wrapped type
		// is a SkillRequiredProfile.
		return (SkillRequiredProfile) PersistenceWrapper.getWrapper().wrap(this.rule.getRequiredProfile());
	}

	/**
	 * Sets the required profile to which this rule is to be attached to.
	 * 
	 * @param profile to which this rule is to be attached to.
	 * @throws CoreException
	 */
	@RelationModifier(relation = "requiredProfile", operation = RelationOperation.SETTER)
	public void setRequiredProfile(final SkillRequiredProfile profile) throws CoreException {
		try {
			// Passing null detaches the rule from its profile. The profile is handed to the store
			// along with this rule.
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					RequirementMatchingRule.this.rule.setSkillRequiredProfile(profile == null ? null : profile.getDataObject());
				}
			}, this, profile);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}

	}

	@Override
	public Referencable getReferencable() {
		// A rule with no profile has no referencable; otherwise the profile's referencable is
		// used.
		if (this.getRequiredProfile() == null) {
			return null;
		}
		return this.getRequiredProfile().getReferencable();
	}

	public ISimpleResource getModelResource() {
		return (SimpleResource) getResource();
	}

}
