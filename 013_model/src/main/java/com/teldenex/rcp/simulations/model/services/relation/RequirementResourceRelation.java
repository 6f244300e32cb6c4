/*
 * Immutable pairing of a Requirement with a ResourceRoleRelation, compared by value so equal pairs
 * collapse in hash-based sets and map keys. The constructor accepts nulls but logs each one as an
 * error.
 */
package com.teldenex.rcp.simulations.model.services.relation;

import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.task.Requirement;

import org.apache.log4j.Logger;

/**
 * Basic requirement - resource role relation implementation.
 * 
 * 
 */
public class RequirementResourceRelation implements
		IRequirementResourceRelation {
	private static final Logger logger = Logger
			.getLogger(RequirementResourceRelation.class);
	private final Requirement requirement;
	private final ResourceRoleRelation resourceRoleRelation;

	/**
	 * Each argument is stored as given, even when null. The log line is the only trace of a
	 * missing argument.
	 */
	public RequirementResourceRelation(Requirement requirement,
			final ResourceRoleRelation resourceRoleRelation) {
		this.requirement = requirement;
		this.resourceRoleRelation = resourceRoleRelation;
		if (requirement == null)
			logger.error("requirement == null");
		if (resourceRoleRelation == null)
			logger.error("resourceRoleRelation == null");
	}

	@Override
	public boolean equals(Object o) {
		// trivial case
		if (this == o)
			return true;

		// handle only this class equality
		if (!(o instanceof RequirementResourceRelation))
			return false;

		RequirementResourceRelation other = (RequirementResourceRelation) o;

		// quick and dirty matching of the object references, if fail
		// checks through
		// entity.equals()
		if (requirement == other.requirement
				&& resourceRoleRelation == other.resourceRoleRelation)
			return true;

		// This is reached only when at least one reference differs. Both local fields must be
		// non-null and equal by equals(), so a relation holding a null field matches another only
		// through the identity check above.
		if (resourceRoleRelation != null && requirement != null
				&& resourceRoleRelation.equals(other.resourceRoleRelation)

				&& requirement.equals(other.requirement))
			return true;

		return false;
	}

	@Override
	public int hashCode() {
		// The hash is 31 * hash(requirement) + hash(resourceRoleRelation), with null counting as
		// 0; hashes 2 and 5 give 67. It stays consistent with equals because equal relations hold
		// equal or identical fields.
		int result = requirement == null ? 0 : requirement.hashCode();
		return 31 * result
				+ (resourceRoleRelation == null ? 0 : resourceRoleRelation
						.hashCode());
	}

	@Override
	public Requirement getCompatibleRequirement() {
		return requirement;
	}

	@Override
	public ResourceRoleRelation getResourceRoleRelation() {
		return resourceRoleRelation;
	}

}
