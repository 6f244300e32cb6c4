/*
 * Immutable pairing of a ResourceSet with an AbstractRequirement, compared by value so equal pairs
 * collapse in hash-based sets and map keys. Nulls are accepted but logged as errors.
 */
package com.teldenex.rcp.simulations.model.services.relation;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;

import org.apache.log4j.Logger;

/**
 * Basic resource - requirement relation implementation.
 * 
 * 
 */
public class ResourceRequirementRelation implements
		IResourceRequirementRelation {
	private static final Logger logger = Logger.getLogger(ResourceRequirementRelation.class);
	private final ResourceSet resourceSet;
	private final AbstractRequirement requirement;

	/**
	 * Each field is stored even when null. The log messages are the only trace of a bad argument.
	 */
	public ResourceRequirementRelation(ResourceSet resourceSet,
			final AbstractRequirement requirement) {
		this.resourceSet = resourceSet;
		this.requirement = requirement;
		if (resourceSet == null)
			logger.error("resource == null");
		if (requirement == null)
			logger.error("requirement == null");
	}

	@Override
	public boolean equals(Object o) {
		// trivial case
		if (this == o)
			return true;

		// handle only this class equality
		if (!(o instanceof ResourceRequirementRelation))
			return false;

		ResourceRequirementRelation other = (ResourceRequirementRelation) o;

		// quick and dirty matching of the object references, if fail checks through
		// entity.equals()
		if (resourceSet == other.resourceSet && requirement == other.requirement)
			return true;

		// This is reached only when a reference differs. Both local fields must be non-null and
		// equal by equals(), so a relation holding a null field matches another only by the
		// identity check above.
		if (resourceSet != null && requirement != null
				&& resourceSet.equals(other.resourceSet)
				&& requirement.equals(other.requirement))
			return true;

		return false;
	}

	@Override
	public int hashCode() {
		// The hash is 31 * hash(resourceSet) + hash(requirement), with null as 0; hashes 3 and 4
		// give 97. Field order matters, so swapping the two values changes the result.
		int result = resourceSet == null ? 0 : resourceSet.hashCode();
		result = 31 * result + (requirement == null ? 0 : requirement.hashCode());
		return result;
	}

	@Override
	public ResourceSet getCompatibleResource() {
		return resourceSet;
	}

	@Override
	public AbstractRequirement getRequirement() {
		return requirement;
	}

}
