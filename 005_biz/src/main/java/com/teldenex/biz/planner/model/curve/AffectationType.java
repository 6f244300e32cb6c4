/*
 * Two constants, VALIDATION and ACHIEVEMENT, with no fields or methods.
 */
package com.teldenex.biz.planner.model.curve;

public enum AffectationType {
	VALIDATION, ACHIEVEMENT
}
