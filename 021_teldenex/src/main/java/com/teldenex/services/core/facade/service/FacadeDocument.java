/*
 * Base facade document that forwards its id and name to a wrapped domain document and can release
 * that reference.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Document;
import com.teldenex.services.facade.exception.StorageException;

/**
 * Implementation of a Document
 */
public abstract class FacadeDocument implements Document, TrackedFacadeObject {

	/**
	 * Null after breakCoreReferences, after which getId, getName and setName fail with
	 * NullPointerException.
	 */
	private com.teldenex.services.core.bo.document.Document doc;

	protected FacadeDocument(com.teldenex.services.core.bo.document.Document d) {
		this.doc = d;
	}

	@Override
	public String getId() {
		return doc.getId();
	}

	@Override
	public String getName() {
		return doc.getName();
	}

	@Override
	public void setName(String name) throws StorageException {
		try {
			// Domain failures surface as StorageException rather than ServiceException.
			doc.setName(name);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	// INNER OBJECT BINDING

	@Override
	public void breakCoreReferences() {
		this.doc = null;
	}

	@Override
	public com.teldenex.services.core.bo.document.Document getInnerObject() {
		return doc;
	}
}
