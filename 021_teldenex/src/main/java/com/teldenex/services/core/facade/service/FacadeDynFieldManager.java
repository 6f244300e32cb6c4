package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.field.DynField;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldContainer;
import com.teldenex.services.core.field.DynFieldManager;
import com.teldenex.services.facade.exception.StorageException;

import java.util.HashSet;
import java.util.Set;

/**
 * Manages the {@link DynField}.
 */
abstract class FacadeDynFieldManager {

	/**
	 * Retrieves the value of named field.
	 * 
	 * @param container
	 * @param field
	 *            name
	 * @return value of the field, null if there is none
	 */
	static String getFieldValue(DynFieldContainer container, String field) {
		// The field name must not be null; the container is not checked here.
		Assert.notNull(field);
		DynField value = DynFieldManager.getField(container, field);
		// A field that does not exist yields null, just like a stored null value.
		if (value == null) {
			return null;
		}
		return value.getValue();
	}

	/**
	 * Retrieves a set of the values of the dynamic fields of the specified container.
	 * 
	 * @param container
	 *            container of dynamic fields
	 * @return values of the dynamic fields of the container
	 */
	static Set<String> getInternalFields(DynFieldContainer container) {
		// Only values are collected, so field names are lost and equal values collapse into one;
		// an empty container gives an empty set.
		Set<String> fields = new HashSet<String>();
		for (DynField value : container.getDynFields()) {
			fields.add(value.getValue());
		}
		return fields;
	}

	/**
	 * Removes the value of named field.
	 * 
	 * @param container
	 * @param field
	 *            name
	 */
	static void removeFieldValue(DynFieldContainer container, String field) throws StorageException {
		Assert.notNull(field);
		try {
			// A CoreException from the manager becomes a StorageException.
			DynFieldManager.removeFieldValue(container, field);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Sets the value of named field.
	 * 
	 * @param container
	 * @param field
	 *            name
	 * @param value
	 *            to set
	 */
	static void setFieldValue(DynFieldContainer container, String field, String value) throws StorageException {
		Assert.notNull(field);
		try {
			// The value is passed through unchecked and may be null.
			DynFieldManager.setFieldValue(container, field, value);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
}
