/*
 * Defines a column group labelled with a localized date constraint label. Its constructor adds a
 * start date constraint column and then a target end date column, passing false for both
 * ColumnGroupImpl flags.
 */
package com.teldenex.ui.planning.spica.taskmanager;

import com.teldenex.ui.commons.rcp.columns.ColumnGroupImpl;
import com.teldenex.ui.task.panel.manager.content.constraints.StartDateConstraintColumn;
import com.teldenex.ui.task.panel.manager.content.constraints.TargetEndDateColumn;

/**
 * 
 * Add the Spica Specific columns
 * 
 */
public class SpicaDateConstraintsColumnGroup extends ColumnGroupImpl {
	public SpicaDateConstraintsColumnGroup() {
		super(Messages.SpicaDateConstraintsColumnGroup_date_constraint_label, false, false);
		addColumn(new StartDateConstraintColumn());
		addColumn(new TargetEndDateColumn());
	}
}
