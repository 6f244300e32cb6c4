package com.teldenex.services.core.bo;

import com.teldenex.services.persistence.dao.DAOModelObject;

/**
 * All objects having their equivalent in the database layer should implement this interface.
 */
public interface ModelObject extends DAOModelObject {

	/**
	 * Returns the id of the object
	 * @return the id
	 */
	@Override
	public String getId();

	/**
	 * Gets the DAO level data object associated with this BO object.
	 * @return the data object of the current object
	 */
	public DAOModelObject getDataObject();

	/**
	 * Gets the label displayed on GUI.
	 * @return the label of the object
	 */
	public String getLabel();

}
