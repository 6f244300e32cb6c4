/*
 * Four kinds of relation access: get, set, add and remove.
 */
package com.teldenex.services.persistence.enums;

public enum RelationOperation {
	GETTER,
	SETTER,
	ADD,
	REMOVE;
}
