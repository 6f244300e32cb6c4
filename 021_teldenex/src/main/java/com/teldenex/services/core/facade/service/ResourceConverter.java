/*
 * Wraps a core SimpleResource as a facade ResourceSet through the shared FacadeObject factory, so
 * callers see resources only through the facade type.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.facade.ResourceSet;

public class ResourceConverter implements Convertor<SimpleResource, ResourceSet> {

	/** {@inheritDoc} */
	public ResourceSet to(SimpleResource e) {
		return FacadeObject.FACTORY.createFacadeSimpleResource(e);
	}
	
}
