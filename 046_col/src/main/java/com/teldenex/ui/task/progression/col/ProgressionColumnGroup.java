/*
 * Defines a column group that holds one progression column, titled and described by strings from
 * the resources bundle, whose cells are handled by ProgressionColumnManager.
 */
package com.teldenex.ui.task.progression.col;

import com.teldenex.ui.commons.rcp.columns.ColumnGroupImpl;
import com.teldenex.ui.commons.rcp.columns.ColumnImpl;

public class ProgressionColumnGroup extends ColumnGroupImpl {
	static final String PROGRESSION = "progression"; //$NON-NLS-1$

	public ProgressionColumnGroup() {
		super(com.teldenex.ui.task.progression.col.resources.Messages.COLUMN_PROGRESSION_ATTRIBUTES, false, true);
		
		this.addColumn(new ColumnImpl(PROGRESSION, com.teldenex.ui.task.progression.col.resources.Messages.COLUMN_PROGRESSION_NAME, com.teldenex.ui.task.progression.col.resources.Messages.COLUMN_PROGRESSION_TOOLTIP, 50, ProgressionColumnManager.class));
	}	
}
