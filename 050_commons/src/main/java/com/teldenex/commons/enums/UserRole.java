package com.teldenex.commons.enums;

/**
 * Predefined user roles.
 */
public enum UserRole {
	ADMIN,
	USER
}
