package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.StorageException;

/**
 * Facade associée à un fichier Inner (contenu en base).
 */
public interface InnerDocument extends Document {
    /** Renvoie le contenu de ce fichier stocker en base. */
    public byte[] getContents();

    /** Modifie le contenu de ce fichier stocker en base. */
    public void setContents(byte[] contents) throws StorageException;
}
