/*
 * Builds its message from the missing right's enum name, for example "Missing right : WRITE" for
 * Rights.WRITE.
 */
package com.teldenex.commons.exception.user;

import com.teldenex.commons.enums.user.Rights;

/**
 * The user lacks a right.
 */
public class UserPermissionException extends UserException {

	private static final long serialVersionUID = 1L;

	public UserPermissionException(Rights right) {
		super("Missing right : " + right);
	}
}
