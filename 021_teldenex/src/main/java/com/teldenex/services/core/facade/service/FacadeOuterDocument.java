/*
 * Facade over a core outer document, adding a path on top of FacadeDocument and reporting core
 * failures as StorageException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.OuterDocument;
import com.teldenex.services.facade.exception.StorageException;

/**
 * This class represents an outer document facade object
 * <p>
 */
public class FacadeOuterDocument extends FacadeDocument implements
		OuterDocument, TrackedFacadeObject {

    /**
     * The wrapped document
     */
    private com.teldenex.services.core.bo.document.OuterDocument doc;

    /**
     * Creates a new object
     *
     * @param doc
     *            The wrapped document
     */
    private FacadeOuterDocument(
	    com.teldenex.services.core.bo.document.OuterDocument doc) {
	super(doc);
	this.doc = doc;
    }

    @Override
    public String getPath() {
	return doc.getPath();
    }

    @Override
    public void setPath(String path) throws StorageException {
	try {
	    // The CoreException becomes the cause of the StorageException thrown to the caller.
	    doc.setPath(path);
	} catch (CoreException e) {
	    throw new StorageException(e);
	}
    }

    @Override
    public void breakCoreReferences() {
	// This class's reference is cleared before the parent's; afterwards getInnerObject() returns
	// null, which FacadeFactory.isObjectDeleted() reads as deleted.
	doc = null;
	super.breakCoreReferences();
    }

    @Override
    public com.teldenex.services.core.bo.document.OuterDocument getInnerObject() {
	return doc;
    }
}
