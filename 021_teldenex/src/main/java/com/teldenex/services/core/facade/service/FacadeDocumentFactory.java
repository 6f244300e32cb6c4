/*
 * Creates inner and outer facade documents. Each method makes a new domain document through the
 * domain factory and wraps it with the shared facade factory. Any CoreException is reported as a
 * StorageException with it as cause.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.InnerDocument;
import com.teldenex.services.facade.OuterDocument;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.factory.DocumentFactory;

/**
 * Implementation of a Document factory
 */
public class FacadeDocumentFactory implements DocumentFactory {

	@Override
	public InnerDocument createInnerDocument() throws StorageException {
		try {
			// Domain creation and wrapping share the try, so a failure in either step becomes a
			// StorageException.
			return FacadeObject.FACTORY.createFacadeInnerDocument(DomainFactory.createInnerDocument());
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public OuterDocument createOuterDocument() throws StorageException {
		try {
			return FacadeObject.FACTORY.createFacadeOuterDocument(DomainFactory.createOuterDocument());
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
}
