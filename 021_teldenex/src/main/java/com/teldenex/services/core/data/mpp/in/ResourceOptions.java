/*
 * Holds the resource import options as the internal strategies that the import job calls. The
 * constructor converts each external option into its strategy once, and each conversion maps null
 * to a default, so the strategy getters never return null; only the root group may be null.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.ResourceAvailability;
import com.teldenex.commons.msproject.in.ResourceCapacity;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.ResourceHierarchy;
import com.teldenex.services.core.bo.resource.ResourceGroup;

/**
 * Represents the options of the MPP import regarding the model resources.
 * 
 * 
 */
public class ResourceOptions {

	private final ResourceGroup rootResourceGroup;
	private final ResourceHierarchyStrategy hierarchyStrategy;
	private final ResourceCapacityStrategy capacityStrategy;
	private final ResourceAvailabilityStrategy availabilityStrategy;
	private final ResourceCreationStrategy creationStrategy;

	/**
	 * Full constructor
	 * 
	 * @param hierarchy
	 * @param capacity
	 */
	public ResourceOptions(final ResourceHierarchy hierarchy, final ResourceCapacity capacity,
			final ResourceAvailability ra, final ResourceGroup root, final ResourceCreation rc) {
		super();
		// The defaults for null options are capacity NONE, hierarchy FLAT, availability NONE and
		// creation NEW.
		this.capacityStrategy = ResourceCapacityStrategy.getStrategy(capacity);
		this.hierarchyStrategy = ResourceHierarchyStrategy.getStrategy(hierarchy);
		// The root is stored as given. The import job uses it as the parent of each new resource
		// and as the starting point of REUSE lookups.
		this.rootResourceGroup = root;
		this.availabilityStrategy = ResourceAvailabilityStrategy.getStrategy(ra);
		this.creationStrategy = ResourceCreationStrategy.getStrategy(rc);
	}

	/**
	 * @return the hierarchy
	 */
	ResourceHierarchyStrategy getHierarchyStrategy() {
		return hierarchyStrategy;
	}

	/**
	 * @return the capacity
	 */
	ResourceCapacityStrategy getCapacityStrategy() {
		return capacityStrategy;
	}

	ResourceGroup getRootResourceGroup() {
		return rootResourceGroup;
	}

	ResourceAvailabilityStrategy getAvailabilityStrategy() {
		return availabilityStrategy;
	}

	ResourceCreationStrategy getCreationStrategy() {
		return creationStrategy;
	}

}// end of ResourceOptions
