/*
 * Three-state column sort order; getNext cycles unsorted, ascending, descending, then unsorted
 * again.
 */
package com.teldenex.ui.commons.filter;

public enum SortStatusEnum {
	UNSORTED,
	ASCENDING,
	DESCENDING;

	public SortStatusEnum getNext() {
		switch (this) {
		case UNSORTED:
			return ASCENDING;
		case ASCENDING:
			return DESCENDING;
		case DESCENDING:
			return UNSORTED;
		default:
			return UNSORTED;
		}
	}
}
