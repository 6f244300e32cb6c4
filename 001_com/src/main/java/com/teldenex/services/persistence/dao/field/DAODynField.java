/*
 * Persisted pair of a field name and its string value, each readable through a getter and written
 * through a setter that is declared to throw PersistenceException.
 */
package com.teldenex.services.persistence.dao.field;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'DynField' concept
 */
public interface DAODynField extends DAOModelObject {

    public String getField();

    public void setField(String field) throws PersistenceException;

    public String getValue();

    public void setValue(String value) throws PersistenceException;

}
