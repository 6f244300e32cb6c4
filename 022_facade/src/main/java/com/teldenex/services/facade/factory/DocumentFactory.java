package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.InnerDocument;
import com.teldenex.services.facade.OuterDocument;
import com.teldenex.services.facade.exception.StorageException;

/* ---------------------------------------------------------------------------
 *
 * Interface DocumentFactory
 *
 * Factory for the documents present in the system.
 *
 * --------------------------------------------------------------------------- */

public interface DocumentFactory {

    /**
     * Creates and returns a new inner document associated with the
     * current user.
     *
	 * @throws StorageException 
     */

    public InnerDocument createInnerDocument() throws StorageException;

	/**
	 * Creates and returns a new outer document associated with the current
	 * user.
	 * 
	 * @throws StorageException
	 */

	public OuterDocument createOuterDocument() throws StorageException;
}
