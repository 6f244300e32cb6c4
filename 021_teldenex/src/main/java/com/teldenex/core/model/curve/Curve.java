/*
 * Abstract persisted base for curves of element type E; it holds only the string id, which the
 * MDField annotation marks as the primary-key column id.
 */
package com.teldenex.core.model.curve;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.curve.DAOCurve;

public abstract class Curve<E> extends ModelObject implements DAOCurve<E> {

	@MDField(column="id", primaryKey=true)
	private String id;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

}
