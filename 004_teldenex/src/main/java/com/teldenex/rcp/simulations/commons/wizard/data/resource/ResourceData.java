/*
 * Holds a resource's id and name as passed to the constructor; the setters can replace either one
 * later, and nothing here checks for null, empty or duplicate values.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.resource;

/**
 * Base class for resource
 *
 */
public class ResourceData implements IResourceData {

	private String resourceId;
	private String resourceName;

	public ResourceData(String resourceId, String resourceName) {
		this.resourceId = resourceId;
		this.resourceName = resourceName;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
}
