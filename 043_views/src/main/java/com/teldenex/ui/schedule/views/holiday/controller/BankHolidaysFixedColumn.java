/*
 * Names the tree's two columns by position: index 0 shows the dates of a closing and index 1 its
 * circumstance text.
 */
package com.teldenex.ui.schedule.views.holiday.controller;

public enum
BankHolidaysFixedColumn {
	DATES(0),
	CIRCUMSTANCES(1);
	
    private final int columnIndex;

    private
	BankHolidaysFixedColumn(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * Looks up by position in declaration order, which matches columnIndex here; out-of-range
     * input such as -1 or 2 gives null.
     */
    public static
    BankHolidaysFixedColumn
    toEnum(int columnIndex) {
    	BankHolidaysFixedColumn[] values = values();

        if (values != null &&
        	(columnIndex >= 0 && columnIndex < values.length)) {
            return values[columnIndex];
        }
        return null;
    }

    public static
    int count() {
    	BankHolidaysFixedColumn[] values = values();
    	
    	if (values != null) {
            return values.length;
        }
        return 0;
    }
    
    public
    int columnIndex() {
        return columnIndex;
    }
}
