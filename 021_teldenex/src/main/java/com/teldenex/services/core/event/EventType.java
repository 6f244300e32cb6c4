/*
 * Kinds of relation change: a relation is created or deleted.
 */
package com.teldenex.services.core.event;

public enum EventType {
	CREATION,
	DELETION
}
