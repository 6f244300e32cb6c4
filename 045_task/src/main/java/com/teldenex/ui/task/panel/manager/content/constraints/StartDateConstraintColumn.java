/*
 * Defines the start-date constraint column, keyed "task.constraint.date.start" with width 50,
 * whose display and editing are delegated to StartDateConstraintManager.
 */
package com.teldenex.ui.task.panel.manager.content.constraints;

import com.teldenex.ui.commons.rcp.columns.ColumnImpl;

public class StartDateConstraintColumn extends ColumnImpl {
	public StartDateConstraintColumn(){
		super("task.constraint.date.start",
				Labels.TASK_STARTDATE_CONSTRAINT_TEXT,
				Labels.TASK_STARTDATE_CONSTRAINT_TOOLTIP,
				50, StartDateConstraintManager.class);
	}
}
