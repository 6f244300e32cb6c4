/*
 * Dynamic field attached to one resource. The resource is kept as AbstractResource and exposed as
 * DAOResource, and the link is not cascaded.
 */
package com.teldenex.core.model.field;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.resource.AbstractResource;
import com.teldenex.services.persistence.dao.field.DAOResourceDynField;
import com.teldenex.services.persistence.dao.resource.DAOResource;

public class ResourceDynField extends DynField implements DAOResourceDynField {

	@MDOneOneRelation(cascade = false, opposite = "dynFields")
	private AbstractResource resource;

	@Override
	public DAOResource getResource() {
		return resource;
	}

	/**
	 * A DAOResource that is not an AbstractResource throws ClassCastException; null is accepted
	 * and clears the link.
	 */
	@Override
	public void setResource(DAOResource dao) {
		this.resource = (AbstractResource) dao;
	}
}
