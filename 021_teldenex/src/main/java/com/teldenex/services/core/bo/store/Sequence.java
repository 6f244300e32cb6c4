/*
 * Wraps a DAOSequence as a model object that exposes two separate long counters, a main sequence
 * and an XML sequence, both read and written directly on the data object. Each setter turns a
 * PersistenceException into a CoreException, and each increment method is built from the matching
 * getter and setter pair.
 */
package com.teldenex.services.core.bo.store;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.store.DAOSequence;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "Seq")
public class Sequence implements ModelObject {

    private final DAOSequence dao;

    public Sequence(DAOSequence dao) {
        this.dao = dao;
    }

    @Override
    public DAOSequence getDataObject() {
        return dao;
    }

    @Override
    public String getId() {
        return dao.getId();
    }

    @Override
    public String getLabel() {
        // The label is the same string as the id.
        return dao.getId();
    }

    public long getSequence() {
        return dao.getSequence();
    }

    public void setSequence(long sequence) throws CoreException {
        try {
            dao.setSequence(sequence);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public long getXMLSequence() {
        return dao.getXMLSequence();
    }

    public void setXMLSequence(long sequence) throws CoreException {
        try {
            dao.setXMLSequence(sequence);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public void incrementSequence() throws CoreException {
        // Reads the current value and writes it back plus one, so 41 becomes 42; a persistence
        // failure during the write surfaces as a CoreException.
        this.setSequence(this.getSequence() + 1);
    }
    
    public void incrementXMLSequence() throws CoreException {
        this.setXMLSequence(this.getXMLSequence() + 1);
    }
}
