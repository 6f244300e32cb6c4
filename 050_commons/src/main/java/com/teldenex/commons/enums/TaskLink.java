package com.teldenex.commons.enums;

/**
 * Type of a precedence link between two tasks (predecessor end or start to successor end or
 * start). The names are persisted.
 */
public enum TaskLink {
	END_TO_START, START_TO_START, END_TO_END, START_TO_END
}
