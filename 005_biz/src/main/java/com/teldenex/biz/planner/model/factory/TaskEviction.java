/*
 * Reasons a task is dropped from the input before models are built.
 */
package com.teldenex.biz.planner.model.factory;

public enum TaskEviction {
	START_DATE_CONSTRAINT,
	END_DATE_CONSTRAINT,
	TOTALLY_PROGRESSED,
	TOTALLY_ACHIEVED,
	OUTSIDE_VALIDATION
}
