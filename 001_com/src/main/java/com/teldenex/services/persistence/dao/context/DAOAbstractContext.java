package com.teldenex.services.persistence.dao.context;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.user.DAOContextPermission;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;

/**
 * This class is the base for any context.
 * 
 * DAOAbstractContext
 *      |--> DAOContext
 *      \--> DAOContextFolder
 * 
 */
public interface DAOAbstractContext extends DAOModelObject {

	/**
	 * Gets the name of the context
	 */
	String getName();

	/**
	 * Sets the name of the context
	 */
	void setName(String name) throws PersistenceException;

	/**
	 * Gets the parent context or folder if any
	 */
	DAOAbstractContext getParent();

	/**
	 * Sets the parent context or folder if any
	 */
	void setParent(DAOAbstractContext parent) throws PersistenceException;

	/**
	 * Gets the children contexts or folders if any
	 */
	List<DAOAbstractContext> getChildren();

	/**
	 * Sets the children contexts or folders if any
	 */
	void setChildren(List<DAOAbstractContext> children) throws PersistenceException;

	/**
	 * Gets the description of the context
	 */
	String getDescription();

	/**
	 * Sets the description of the context
	 */
	void setDescription(String description) throws PersistenceException;

	/**
	 * Gets the user/context permissions
	 */
	Set<DAOContextPermission> getContextPermissions();
}
