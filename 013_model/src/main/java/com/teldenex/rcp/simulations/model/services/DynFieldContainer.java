package com.teldenex.rcp.simulations.model.services;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import java.util.Set;

/**
 * Interface each REXML object that can contains dynamic fields has to implement
 */
public interface DynFieldContainer {

	/**
	 * Returns the stored value of the dynamic field named by key.
	 */
	public String getFieldValue(final String key);

	/**
	 * setFieldValue, sets the value of a field. If value is <code>null</code>
	 * then, operates as removeFieldValue
	 * 
	 * @param key
	 * @param value
	 * @throws ModelException
	 */
	public void setFieldValue(final String key, final String value) throws ModelException;

	/**
	 * setFieldValue with a null value behaves like this method.
	 */
	public void removeFieldValue(final String key) throws ModelException;

	public Set<String> getInternalFields();
}
