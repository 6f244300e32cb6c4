/*
 * Document whose byte contents are held in its own DAO and may be fetched lazily. getContents
 * first asks the current loader to load the CONTENTS attribute, then reads the bytes from the DAO;
 * setLazyLoading chooses between a new InnerDocumentLazyLoader and the shared full loader. Writing
 * contents switches lazy loading off.
 */
package com.teldenex.services.core.bo.document;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.LazyLoadingException;
import com.teldenex.services.core.lazy.InnerDocumentLazyLoader;
import com.teldenex.services.core.lazy.Lazy;
import com.teldenex.services.core.lazy.LazyLoader;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.document.DAOInnerDocument;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "InDoc")
public class InnerDocument extends Document implements Lazy {

    /**
     * Set only by setLazyLoading; isLazyLoading tells the two modes apart by comparing against
     * LazyLoader.FULL_LOADER.
     */
    private LazyLoader<InnerDocument, InnerDocumentLazyLoader.LazyAttribute> lazyLoader;

    public InnerDocument(final DAOInnerDocument dao) {
        super(dao);
    }

    @Override
    public DAOInnerDocument getDataObject() {
        return (DAOInnerDocument) super.getDataObject();
    }

    public byte[] getContents() {
        try {
            lazyLoader.load(this, InnerDocumentLazyLoader.LazyAttribute.CONTENTS);
        } catch (CoreException e) {
            // The checked CoreException from loading is rethrown as LazyLoadingException so the
            // getter keeps a signature without a throws clause.
            throw new LazyLoadingException("Lazy loading of document's contents failed", e);
        }
        return getDataObject().getContents();
    }

    public void setContents(final byte[] data) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setContents(data);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
        // Once contents are written the full loader is installed, so later getContents calls no
        // longer go through the InnerDocumentLazyLoader.
        setLazyLoading(false);
    }

    @Override
    public boolean isRelationLoaded(final String relation) {
        return true;
    }

    public void setLazyLoading(final boolean lazy) {
        if (lazy) {
            lazyLoader = new InnerDocumentLazyLoader();
        } else {
            lazyLoader = LazyLoader.FULL_LOADER;
        }
    }

    public boolean isLazyLoading() {
        return !lazyLoader.equals(LazyLoader.FULL_LOADER);
    }

    public LazyLoader<InnerDocument, InnerDocumentLazyLoader.LazyAttribute> getLazyLoader() {
        return lazyLoader;
    }
}
