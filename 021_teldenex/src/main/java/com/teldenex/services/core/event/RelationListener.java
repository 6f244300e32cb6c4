/*
 * Callback told when a named relation between two model objects is created or deleted.
 */
package com.teldenex.services.core.event;

import com.teldenex.services.core.bo.ModelObject;

public interface RelationListener<S extends ModelObject, D extends ModelObject> {

	void relationCreated(S source, String name, D dest);
	void relationDeleted(S source, String name, D dest);
}
