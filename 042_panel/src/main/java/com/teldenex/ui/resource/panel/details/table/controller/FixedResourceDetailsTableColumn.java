/*
 * Defines the four columns every resource details table starts with. Each carries its position,
 * header text, tooltip text and default width.
 */
package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;

/**
 * is the default columns of the table
 *
 */
public enum FixedResourceDetailsTableColumn {

	/**
	 * Indexes run 0 to 3 in declaration order, so columnIndex matches ordinal. The default widths
	 * add up to 150 + 120 + 70 + 60 = 400.
	 */
	ROLE_NAME(0, ResourceDetailsDic.TABLE_COLUMN_RESOURCE_ROLE_NAME, ResourceDetailsDic.TABLE_COLUMN_RESOURCE_ROLE_NAME_TOOLTIPTEXT, 150),
	ROLE_LEVEL(1, ResourceDetailsDic.TABLE_COLUMN_RESOURCE_ROLE_LEVEL, ResourceDetailsDic.TABLE_COLUMN_RESOURCE_ROLE_LEVEL_TOOLTIPTEXT, 120),
	ROLE_EFFICIENCY(2, ResourceDetailsDic.TABLE_COLUMN_RESOURCE_ROLE_EFFICIENCY, ResourceDetailsDic.TABLE_COLUMN_RESOURCE_ROLE_EFFICIENCY_TOOLTIPTEXT, 70),
	ROLE_QUANTITY(3, ResourceDetailsDic.TABLE_COLUMN_RESOURCE_QUANTITY, ResourceDetailsDic.TABLE_COLUMN_RESOURCE_QUANTITY_TOOLTIPTEXT, 60);

	/**
	 * Assigned only in the constructor and never reassigned, so each constant's values stay fixed.
	 */
	private int columnIndex;
	private String columnName;
	private String columnToolTip;
	private int columnWidth;

	private FixedResourceDetailsTableColumn(final int columnIndex, final String columnName, final String columnToolTip, final int defaultWidth) {
		this.columnIndex = columnIndex;
		this.columnName = columnName;
		this.columnToolTip = columnToolTip;
		this.columnWidth = defaultWidth;
	}

	/**
	 * returns la position de la colonne
	 *
	 * @return
	 */
	public int columnIndex() {
		return columnIndex;
	}

	/**
	 * Returns the default width passed to the constructor, for example 150 for ROLE_NAME.
	 */
	public int columnWidth() {
		return columnWidth;
	}

	/**
	 * returns l'intitulé de la colonne
	 *
	 * @return
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * returns le tooltip de la colonne
	 *
	 * @return
	 */
	public String getColumnToolTip() {
		return columnToolTip;
	}
}
