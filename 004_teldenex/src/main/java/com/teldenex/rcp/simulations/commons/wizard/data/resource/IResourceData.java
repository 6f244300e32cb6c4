/*
 * Declares read and write access to a resource's id and name on top of IEObject; ExportResource
 * and ImportResource implement it.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.resource;

import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;

public interface IResourceData extends IEObject {

	public String getResourceId();

	public void setResourceId(String resourceId);

	public String getResourceName();

	public void setResourceName(String resourceName);

}
