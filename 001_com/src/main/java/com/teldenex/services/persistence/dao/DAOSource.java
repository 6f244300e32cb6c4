/*
 * Get/set contract for a source string; the setter may throw PersistenceException.
 */
package com.teldenex.services.persistence.dao;

import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOSource {

    String getSource();

    void setSource(String source) throws PersistenceException;
}
