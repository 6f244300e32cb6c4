/*
 * Document that records a path for its contents instead of holding bytes, with the path read from
 * and written to its DAOOuterDocument. setPath runs the change in a store transaction and rethrows
 * PersistenceException as CoreException.
 */
package com.teldenex.services.core.bo.document;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.document.DAOOuterDocument;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "OutDoc")
public class OuterDocument extends Document {

    public OuterDocument(final DAOOuterDocument dao) {
        super(dao);
    }

    @Override
    public DAOOuterDocument getDataObject() {
        // The cast holds because the constructor accepts only a DAOOuterDocument.
        return (DAOOuterDocument) super.getDataObject();
    }

    public String getPath() {
        return getDataObject().getPath();
    }

    public void setPath(final String path) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setPath(path);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }
}
