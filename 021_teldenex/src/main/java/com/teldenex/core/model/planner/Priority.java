/*
 * Persisted sort rule made of a PriorityType, stored in the priority column, and an ascending
 * flag, under a primary-key string id. The accessors store and return values unchanged.
 */
package com.teldenex.core.model.planner;

import com.teldenex.biz.meta.MDField;
import com.teldenex.commons.enums.PriorityType;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.planner.DAOPriority;

public class Priority extends ModelObject implements DAOPriority {

	@MDField(column="id", primaryKey=true)
	private String id;

	@MDField(column="priority")
	private PriorityType priorityType;

	/**
	 * A primitive, so it reads false until setAscending is called and can never be null.
	 */
	@MDField(column="ascending")
	private boolean ascending;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public PriorityType getPriorityType() {
		return priorityType;
	}

	@Override
	public boolean isAscending() {
		return ascending;
	}

	@Override
	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public void setPriorityType(PriorityType p) {
		priorityType = p;
	}
}
