/*
 * Operations that a method annotated with RelationModifier performs on a relation.
 */
package com.teldenex.biz.meta;

public enum RelationOperation {
	GETTER,
	SETTER,
	ADD,
	ADD_AT,
	REMOVE,
	DAO_GETTER
}
