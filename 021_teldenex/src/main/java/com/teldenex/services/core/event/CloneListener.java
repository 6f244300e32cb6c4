/*
 * Callback that receives an object and the set of its clones.
 */
package com.teldenex.services.core.event;

import com.teldenex.services.core.bo.ModelObject;

import java.util.Set;

public interface CloneListener {
	
	void objectCloned(ModelObject src, Set<ModelObject> dest);
}
