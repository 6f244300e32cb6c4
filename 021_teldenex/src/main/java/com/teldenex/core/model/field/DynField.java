/*
 * Persistent base for free-form fields that holds a string key in the id column, a field name, and
 * a value mapped with size 250. The field name has no size given, and nothing here checks either
 * value, so an empty or null name is stored as given.
 */
package com.teldenex.core.model.field;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.field.DAODynField;

/**
 * A free-form field name and value; the subclasses tie it to a resource or a task.
 */
public abstract class DynField extends ModelObject implements DAODynField {

	@MDField(column = "id", primaryKey = true)
	private String id;

	@MDField
	private String field;

	@MDField(size = 250)
	private String value;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public String getField() {
		return field;
	}

	@Override
	public void setField(String field) {
		this.field = field;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}
}
