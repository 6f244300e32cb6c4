/*
 * Recorded user action that also names the resource set involved.
 */
package com.teldenex.rcp.simulations.model.services.user;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

public interface RecordedResourceAction extends RecordedAction{

	ResourceSet getResource();
}
