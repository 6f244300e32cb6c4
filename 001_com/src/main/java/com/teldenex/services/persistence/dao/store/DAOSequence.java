package com.teldenex.services.persistence.dao.store;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Holds two long counters, the general sequence and the XML sequence. Each is read and set
 * independently.
 */
public interface DAOSequence extends DAOModelObject {
    /**
     * @return Returns the sequence.
     */
    long getSequence();

    /**
     * @param sequence
     *            The sequence to set.
     */
    void setSequence(long sequence) throws PersistenceException;

    /**
     * @return Returns the xmlSequence.
     */
    long getXMLSequence();

    /**
     * @param xmlSequence
     *            The xmlSequence to set.
     */
    void setXMLSequence(long xmlSequence) throws PersistenceException;
}
