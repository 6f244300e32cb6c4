package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.ModelObject;

/**
 * A tracked facade that can also be re-pointed to a replacement core object.
 */
public interface UpdatableTrackedFacadeObject extends TrackedFacadeObject {

	/**
	 * Update delegate core object
	 * 
	 * @param newCoreObject
	 *            The new domain object
	 */
	void updateCoreObject(ModelObject newCoreObject);
}
