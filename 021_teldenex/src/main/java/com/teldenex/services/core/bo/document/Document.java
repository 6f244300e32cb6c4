/*
 * Base business object for a named document that delegates its id and name to the wrapped
 * DAODocument. Renaming goes through a store transaction and any PersistenceException is rethrown
 * as CoreException.
 */
package com.teldenex.services.core.bo.document;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.document.DAODocument;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "Doc")
public abstract class Document implements ModelObject {

    /**
     * Wrapped persistence object; subclasses cast it to their own DAO type.
     */
    private final DAODocument document;

    public Document(final DAODocument dao) {
        this.document = dao;
    }

    @Override
    public DAODocument getDataObject() {
        return document;
    }

    @Override
    public String getId() {
        return document.getId();
    }

    /**
     * The name doubles as the display label.
     */
    @Override
    public String getLabel() {
        return document.getName();
    }

    public String getName() {
        return document.getName();
    }

    public void setName(final String name) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    document.setName(name);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }
}
