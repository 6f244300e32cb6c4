package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.PermanentResource;

/**
 * This class represents a permanent resource facade object
 * <p>
 */
public class FacadePermanentResource extends FacadeSimpleResource implements
	PermanentResource {

    /**
     * Creates a new resource
     *
     * @param resource
     *            Inner resource
     */
    private FacadePermanentResource(
	    com.teldenex.services.core.bo.resource.PermanentResource resource) {
	// All behaviour comes from FacadeSimpleResource; this type only adds the PermanentResource
	// interface.
	super(resource);
    }
}
