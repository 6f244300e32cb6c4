package com.teldenex.services.core.linker;

import com.teldenex.services.core.bo.ModelObject;

import java.util.Set;

/**
 * Finds the model objects a change to a Moderated reaches. The shown implementations return an
 * empty set, never null, when the pair is unrelated.
 */
public interface Linker {

	/**
	 * Get objects to impact with a modification of a Moderated
	 * 
	 * @return a set of ModelObject
	 */
	Set<ModelObject> getObjectsBetween();
}
