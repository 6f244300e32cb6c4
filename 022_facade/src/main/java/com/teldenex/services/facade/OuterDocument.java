/*
 * Exposes a document's path, where setting a new path can fail with a StorageException.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.StorageException;

public interface OuterDocument {
    public abstract String getPath();

    public abstract void setPath(String s) throws StorageException;
}
