package com.teldenex.commons.enums;

/**
 * How user priorities are read in a tree: within each parent, over the whole tree, or inherited
 * from the parents. The names are persisted.
 */
public enum UserPriorityType {
	SCOPED, ABSOLUTE, INHERITED
}
