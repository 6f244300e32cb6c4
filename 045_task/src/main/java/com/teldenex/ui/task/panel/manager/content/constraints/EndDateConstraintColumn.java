/*
 * Defines the end-date constraint column, keyed "task.constraint.date.end" with width 50, whose
 * display and editing are delegated to EndDateConstraintManager.
 */
package com.teldenex.ui.task.panel.manager.content.constraints;

import com.teldenex.ui.commons.rcp.columns.ColumnImpl;

public class EndDateConstraintColumn extends ColumnImpl {

	public EndDateConstraintColumn() {
		super("task.constraint.date.end", Labels.TASK_ENDDATE_CONSTRAINT_TEXT,
				Labels.TASK_ENDDATE_CONSTRAINT_TOOLTIP, 50,
				EndDateConstraintManager.class);
	}

}
