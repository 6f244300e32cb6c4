package com.teldenex.services.core.bo;

import java.util.Set;

/**
 * Interface for moderated BO objects
 */
public interface Moderated extends ModelObject {

	/**
	 * Returns the id of the moderated object
	 * @return the moderated id
	 */
	public String getModeratedId();

	/**
	 * Returns the parent of the moderated object
	 * @return the parent moderated
	 */
	public Moderated getModeratedParent();
	
	/**
	 * Returns the children of the moderated object
	 * @return the children moderated
	 */
	public Set<Moderated> getModeratedChildren();

}
