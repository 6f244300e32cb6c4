package com.teldenex.services.persistence;

import com.teldenex.services.persistence.enums.TacticalLayer;

import java.util.Set;

/**
 * Provides a way to retrieve metadata about entries.
 * 
 * 
 */
public interface MetaDataHelper {

	/**
	 * Returns the abbreviation used to define the provided {@code class}.
	 * 
	 * @param c
	 *            the class to retrieve abbreviation
	 * @return the abbreviation corresponding to the provided class
	 */
	String getClassAbbreviation(Class<?> c);

	/**
	 * Returns the class corresponding to the provided {@code abbreviation}.
	 * 
	 * @param abbreviation
	 *            the abbreviation corresponding to the class to retrieve
	 * @param layer
	 *            the layer where the class name belong to
	 * @return the corresponding class
	 */
	Class<?> getAbbreviationClass(String abbreviation, TacticalLayer layer);

	/**
	 * Returns the persistence class corresponding to the provided
	 * {@link ModelObject} class.
	 * 
	 * @param modelClass
	 *            the model class
	 * @return the persistence class
	 */
	Class<?> getPersistenceClass(Class<?> modelClass);

	/**
	 * Returns the {@link ModelObject} class corresponding to the provided
	 * persistence class.
	 * 
	 * @param persistenceClass
	 *            the persistence type
	 * @return the {@link ModelObject} class
	 */
	Class<?> getModelClass(Class<?> persistenceClass);

	/**
	 * Checks whether the provided {@code class} exhibits persistence
	 * capabilities.
	 * 
	 * @param clazz
	 *            the class to check
	 * @return the check result
	 */
	boolean isPersistenceClass(Class<?> clazz);

	/**
	 * Returns the class representing the ID know by the MetaData classes.
	 * 
	 * @param clazz
	 *            the class to get the Id for
	 * @return the ID representation of the corresponding class
	 */
	Class<?> getIdClass(Class<?> clazz);

	/**
	 * Checks whether the provided class is persistent
	 * 
	 * @param persistentClass
	 * @return the check result
	 */
	boolean isPersistent(Class<?> persistentClass);

	/**
	 * 
	 * @return the names of all tables relative to the persistent context
	 */
	Set<String> getSchemaTables();

}
