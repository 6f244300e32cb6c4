/*
 * Facade wrapper for a core ResourceSet; beyond a private constructor, it adds nothing to
 * FacadeSimpleResource.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.resource.ResourceSet;

public class FacadeResourceSet extends FacadeSimpleResource {

    private FacadeResourceSet(final ResourceSet rs) {
        super(rs);
    }

}
