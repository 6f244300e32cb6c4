/*
 * Persistent base for documents that holds a string primary key in the id column and a name mapped
 * with size 200. Neither value is generated or checked here, so callers must set the id before
 * storing.
 */
package com.teldenex.core.model.document;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.document.DAODocument;

/**
 * Base of inner and outer documents: an id and a name.
 */
public abstract class Document extends ModelObject implements DAODocument {

	@MDField(column = "id", primaryKey = true)
	private String id;

	@MDField(size = 200)
	private String name;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
