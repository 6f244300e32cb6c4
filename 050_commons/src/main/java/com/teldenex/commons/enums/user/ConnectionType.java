package com.teldenex.commons.enums.user;

/**
 * Mode a user connects in.
 */
public enum ConnectionType {
	WRITE
}
