/*
 * Bundles the resource import settings. The constructor resolves each imported choice once into
 * its strategy enum and passes the root folder through unchanged. Null choices resolve to
 * defaults: FLAT hierarchy, NONE capacity, NONE availability and NEW creation. Only the
 * availability strategy can be replaced after construction.
 */
package com.teldenex.biz.data.mpp.resource;

import com.teldenex.biz.model.resource.IResourceFolder;
import com.teldenex.commons.msproject.in.ResourceAvailability;
import com.teldenex.commons.msproject.in.ResourceCapacity;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.ResourceHierarchy;

public class ResourceOptions {

	/**
	 * The folder under which new resources are placed and, under REUSE, where existing ones are
	 * searched.
	 */
	private final IResourceFolder rootResourceGroup;
	private final ResourceHierarchyStrategy hierarchyStrategy;
	private final ResourceCapacityStrategy capacityStrategy;
	private ResourceAvailabilityStrategy availabilityStrategy;
	private final ResourceCreationStrategy creationStrategy;

	/**
	 * The argument order is hierarchy, capacity, availability, root folder, then creation; each
	 * choice argument may be null and then gets its default.
	 */
	public ResourceOptions(ResourceHierarchy hierarchy, ResourceCapacity capacityStrategy, ResourceAvailability ra,  IResourceFolder root, ResourceCreation rc) {
		this.capacityStrategy = ResourceCapacityStrategy.getStrategy(capacityStrategy);
		this.hierarchyStrategy = ResourceHierarchyStrategy.getStrategy(hierarchy);
		this.rootResourceGroup = root;
		this.availabilityStrategy = ResourceAvailabilityStrategy.getStrategy(ra);
		this.creationStrategy = ResourceCreationStrategy.getStrategy(rc);
	}

	public ResourceHierarchyStrategy getHierarchyStrategy() {
		return hierarchyStrategy;
	}

	public ResourceCapacityStrategy getCapacityStrategy() {
		return capacityStrategy;
	}

	public IResourceFolder getRootResourceGroup() {
		return rootResourceGroup;
	}


	public ResourceAvailabilityStrategy getAvailabilityStrategy() {
		return availabilityStrategy;
	}

	/**
	 * Overrides the strategy resolved in the constructor; ResourceImport reads it for each created
	 * resource, so setting it before execute applies it to all of them.
	 */
	public void setAvailabilityStrategy(ResourceAvailabilityStrategy strategy) {
		this.availabilityStrategy = strategy;
	}

	public ResourceCreationStrategy getCreationStrategy() {
		return creationStrategy;
	}

}
