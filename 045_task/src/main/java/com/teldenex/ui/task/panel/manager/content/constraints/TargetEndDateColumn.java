/*
 * Defines the target end date column, keyed "task.target.end.start" with width 50, handled by
 * TargetEndDateManager.
 */
package com.teldenex.ui.task.panel.manager.content.constraints;

import com.teldenex.ui.commons.rcp.columns.ColumnImpl;

public class TargetEndDateColumn extends ColumnImpl {

	public TargetEndDateColumn() {
		super("task.target.end.start", Labels.TASK_TARGETENDDATE_TEXT,
				Labels.TASK_TARGETENDDATE_TOOLTIP, 50,
				TargetEndDateManager.class);
	}

}
