/*
 * Facade over a core inner document, adding access to its byte contents on top of FacadeDocument
 * and turning core failures into the facade's StorageException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.InnerDocument;
import com.teldenex.services.facade.exception.StorageException;

/**
 * This class represents an inner document facade object
 * <p>
 */
public class FacadeInnerDocument extends FacadeDocument implements
		InnerDocument, TrackedFacadeObject {

    /**
     * The wrapped document
     */
    private com.teldenex.services.core.bo.document.InnerDocument doc;

    /**
     * Creates a new object
     *
     * @param document
     *            The wrapped document
     */
    private FacadeInnerDocument(
	    com.teldenex.services.core.bo.document.InnerDocument document) {
	super(document);
	this.doc = document;
    }

    @Override
    public byte[] getContents() {
	return doc.getContents();
    }

    @Override
    public void setContents(byte[] data) throws StorageException {
	// A CoreException from the core document is wrapped rather than dropped, so it stays as the
	// cause of the StorageException.
	try {
	    doc.setContents(data);
	} catch (CoreException e) {
	    throw new StorageException(e);
	}
    }

    @Override
    public void breakCoreReferences() {
	// This class's reference is cleared before the parent's; afterwards getInnerObject() returns
	// null and FacadeFactory treats the object as deleted.
	doc = null;
	super.breakCoreReferences();
    }

    @Override
    public com.teldenex.services.core.bo.document.InnerDocument getInnerObject() {
	return doc;
    }
}
