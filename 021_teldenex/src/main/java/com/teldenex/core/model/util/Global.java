/*
 * Persistent holder for settings shared by the whole repository: a string primary key and the
 * scheduling end date, a DateMidnight with no time of day. Nothing here sets a default, so the end
 * date stays null until it is set.
 */
package com.teldenex.core.model.util;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.util.DAOGlobal;

import org.joda.time.DateMidnight;

/**
 * Settings shared by the whole repository, such as the scheduling end date.
 */
public class Global extends ModelObject implements DAOGlobal {

	@MDField(column = "id", primaryKey = true)
	private String id;

	/**
	 * Null until set; readers of this date must handle that case.
	 */
	@MDField
	private DateMidnight schedulingEndDate;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public DateMidnight getSchedulingEndDate() {
		return schedulingEndDate;
	}

	@Override
	public void setSchedulingEndDate(DateMidnight schedulingEndDate) {
		this.schedulingEndDate = schedulingEndDate;
	}
}
