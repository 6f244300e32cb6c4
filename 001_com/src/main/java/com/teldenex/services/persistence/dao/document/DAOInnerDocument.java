package com.teldenex.services.persistence.dao.document;

import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'InnerDocument' concept
 */
public interface DAOInnerDocument extends DAODocument {

    /**
     * The contents are held as raw bytes on this object, whereas DAOOuterDocument keeps only a
     * path.
     */
    public byte[] getContents();

    public void setContents(byte[] contents) throws PersistenceException;

}
