package com.teldenex.commons.enums;

/**
 * What two profiles are compared on: roles, skills, and (with one of these) their levels.
 */
public enum ProfilePrecisionLevel {
	ROLES, SKILLS, LEVELS
}
