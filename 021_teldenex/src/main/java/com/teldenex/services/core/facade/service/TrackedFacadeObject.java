package com.teldenex.services.core.facade.service;

/**
 * A facade whose link to its core object can be cut once that object is deleted.
 */
public interface TrackedFacadeObject extends FacadeObject {

	/**
	 * Once the domain represented by this facade is going to be deleted (its
	 * parent has been deleted for instance), break the reference to the domain
	 * object to deliver it to the Garbage Collector.
	 */
	void breakCoreReferences();
}
