/*
 * Defines the fixed columns of the requirements table, each carrying its position, header text,
 * tooltip text and width. The declaration order matches the index values 0 to 3, so ordinal() and
 * columnIndex() agree for every constant. Inserting or reordering a column means updating both
 * together.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;

public enum FixedTaskDetailsTableColumn {

	REQUIREMENT_NAME(
			0,
			TaskDetailsDic.TABLE_COLUMN_REQUIREMENT_NAME,
			TaskDetailsDic.TABLE_COLUMN_REQUIREMENT_NAME_TOOLTIPTEXT,
			170),

	REQUIREMENT_LEVEL(
			1,
			TaskDetailsDic.TABLE_COLUMN_REQUIREMENT_LEVEL,
			TaskDetailsDic.TABLE_COLUMN_REQUIREMENT_LEVEL_TOOLTIPTEXT,
			120),
			
	QUANTITY(
			2,
			TaskDetailsDic.TABLE_COLUMN_REQUIREMENT_QUANTITY,
			TaskDetailsDic.TABLE_COLUMN_REQUIREMENT_QUANTITY_TOOLTIPTEXT,
			60),
			
	MIN_QUANTITY(
			3,
			TaskDetailsDic.TABLE_COLUMN_REQUIREMENT_QUANTITY_MINIMUM,
			TaskDetailsDic.TABLE_COLUMN_REQUIREMENT_QUANTITY_MINIMUM_TOOLTIPTEXT,
			60);

	private int columnIndex;

	private String columnName;

	private String columnToolTip;

	private int columnWidth;

	private FixedTaskDetailsTableColumn(int columnIndex, String columnName,
			String columnToolTip, int columnWidth) {
		this.columnIndex = columnIndex;
		this.columnName = columnName;
		this.columnToolTip = columnToolTip;
		this.columnWidth = columnWidth;
	}

	/**
	 * Returns the stored index rather than ordinal(). The two match only while the constant order
	 * and the index arguments stay in step.
	 */
	public int columnIndex() {
		return columnIndex;
	}

	/**
	 * The name column is widest at 170, level is 120, and both quantity columns are 60.
	 */
	public int columnWidth() {
		return columnWidth;
	}

	/**
	 * @return the columnName
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @return the columnToolTip
	 */
	public String getColumnToolTip() {
		return columnToolTip;
	}

}
