package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;

/**
 * This class is a coefficient.
 * 
 */
public interface DAOCoefficient extends DAOModelObject {

	/**
	 * Gets the name
	 */
	String getName();

	/**
	 * Sets the name
	 */
	void setName(String name) throws PersistenceException;

	/**
	 * Gets the parent coefficient or folder if any
	 */
	DAOCoefficient getParent();

	/**
	 * Sets the parent coefficient or folder if any
	 */
	void setParent(DAOCoefficient parent) throws PersistenceException;

	/**
	 * Gets the children coefficients or folders if any
	 */
	List<DAOCoefficient> getChildren();

	/**
	 * Sets the children coefficients or folders if any
	 */
	void setChildren(List<DAOCoefficient> children) throws PersistenceException;

	/**
	 * Gets the context which contains this coefficient
	 */
	DAOContext getContext();

	/**
	 * Sets the context which contains this coefficient
	 */
	void setContext(DAOContext context) throws PersistenceException;

	/**
	 * Gets the source code of the coefficient
	 */
	String getSource();

	/**
	 * Sets the source code of the coefficient
	 */
	void setSource(String source) throws PersistenceException;

    /**
     * Version stamp kept with the reference; merges match objects on both.
     */
    long getTimestamp();

    void setTimestamp(long timestamp) throws PersistenceException;
}
