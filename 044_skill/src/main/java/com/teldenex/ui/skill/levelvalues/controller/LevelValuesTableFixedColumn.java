package com.teldenex.ui.skill.levelvalues.controller;

/**
 * This enumeration is used to identify a fixed column in level values list
 */
public enum LevelValuesTableFixedColumn {
	/**
	 * The stored indexes must follow the declaration order, because toEnum looks up by ordinal.
	 */
	LEVEL_ID(0), LEVEL_NAME(1), LEVEL_DESCRIPTION(2);
	
	private final int columnIndex;

	private LevelValuesTableFixedColumn(int columnIndex) {
		this.columnIndex = columnIndex;
	}
	
	/**
	 * @param index
	 *            the ordinal of the column
	 * @return the matching column, or <code>null</code> if out of range
	 */
	public static LevelValuesTableFixedColumn toEnum(int index) {
		LevelValuesTableFixedColumn columns[] = values();
		if (columns != null && index >= 0 && index < columns.length) {
			return columns[index];
		} else {
			return null;
		}
	}
	
	/**
	 * @return the number of fixed columns
	 */
	public static int count() {
		return values().length;
	}

	/**
	 * @return {@link #columnIndex}
	 */
	public int columnIndex() {
		return this.columnIndex;
	}

	/**
	 * @return the lower-case name of the column
	 */
	public String property() {
		return name().toLowerCase();
	}

}
