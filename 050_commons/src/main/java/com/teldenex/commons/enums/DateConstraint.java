package com.teldenex.commons.enums;

/**
 * Kind of date constraint set on a task. The names are persisted.
 */
public enum DateConstraint {
	NOT_START_BEFORE, NOT_END_AFTER
}
