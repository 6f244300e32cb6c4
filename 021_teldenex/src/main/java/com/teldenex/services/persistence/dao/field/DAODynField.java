package com.teldenex.services.persistence.dao.field;

import com.teldenex.services.persistence.dao.DAOModelObject;

/**
 * gives a simple way to attach many distinct information to an object.
 * An object can have several field and a field can be attached to only one object
 */
public interface DAODynField extends DAOModelObject
{
    /**
     * Name and value are both plain strings, so any typing of the value is left to the caller.
     */
    String getField();

    void setField(String field);

    String getValue();

    void setValue(String value);
}
