/*
 * Curve components that identify a curve by its resource alone. equals and hashCode both depend
 * only on the resource, so two instances built for the same resource are interchangeable, for
 * example as map keys.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.resource.ResourceCost;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.curve.CurveComponents;

/**
 * Identifies the cost/allocation ratio curve of one resource.
 */
public class ResourceCostRatioCurveComponents extends CurveComponents {

	private final SimpleResource resource;

	public ResourceCostRatioCurveComponents(final SimpleResource resource) {
		this.resource = resource;
	}

	SimpleResource getResource() {
		return this.resource;
	}

	ResourceCost getResourceCost() {
		// Reads the cost from the resource on each call, so the result follows changes to the
		// resource and throws NullPointerException when the resource is null.
		return this.resource.getCost();
	}

	@Override
	public int hashCode() {
		// A null resource hashes to 0, so every instance built with a null resource shares that
		// hash.
		return this.resource == null ? 0 : this.resource.hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		return o instanceof ResourceCostRatioCurveComponents
				&& Check.equals(this.resource, ((ResourceCostRatioCurveComponents) o).resource);
	}
}
