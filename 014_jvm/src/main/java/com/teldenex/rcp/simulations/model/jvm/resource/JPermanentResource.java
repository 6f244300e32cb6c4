package com.teldenex.rcp.simulations.model.jvm.resource;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;

/**
 * Model permanent resource over a facade permanent resource; it behaves as a resource set.
 */
public class JPermanentResource extends JResourceSet implements PermanentResource {

	public JPermanentResource(com.teldenex.services.facade.PermanentResource resource) throws ModelException {
		super(resource);
	}

	@Override
	public com.teldenex.services.facade.PermanentResource getInnerObject() {
		return (com.teldenex.services.facade.PermanentResource) getFacadeObject();
	}
}
