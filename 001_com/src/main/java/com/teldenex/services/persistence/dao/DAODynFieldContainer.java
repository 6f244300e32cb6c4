/*
 * Model object that also exposes its dynamic fields as a set.
 */
package com.teldenex.services.persistence.dao;

import com.teldenex.services.persistence.dao.field.DAODynField;

import java.util.Set;

public interface DAODynFieldContainer extends DAOModelObject {
    Set<? extends DAODynField> getDynFields();
}
