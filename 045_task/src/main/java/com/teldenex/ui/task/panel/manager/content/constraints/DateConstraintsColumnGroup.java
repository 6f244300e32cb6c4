/*
 * Groups three columns under one localized date-constraints heading, in this order: start-date
 * constraint, end-date constraint, and target end date.
 */
package com.teldenex.ui.task.panel.manager.content.constraints;

import com.teldenex.ui.commons.rcp.columns.ColumnGroupImpl;

public class DateConstraintsColumnGroup extends ColumnGroupImpl {

	public DateConstraintsColumnGroup() {
		super(Labels.DATE_CONSTRAINTS, false, false);
		this.addColumn(new StartDateConstraintColumn());
		this.addColumn(new EndDateConstraintColumn());
		this.addColumn(new TargetEndDateColumn());
	}

}
