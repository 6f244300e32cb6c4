/*
 * Resource identity for import that adds nothing to ResourceData; the one-argument constructor
 * leaves the id empty.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.resource;

public class ImportResource extends ResourceData implements IResourceData, IImportResource {

	public ImportResource(String resourceName) {
		super("", resourceName);
	}

	public ImportResource(String resourceId, String resourceName) {
		super(resourceId, resourceName);
	}
}
