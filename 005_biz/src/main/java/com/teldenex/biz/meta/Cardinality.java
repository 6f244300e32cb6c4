package com.teldenex.biz.meta;

/**
 * Cardinality relation value (0 , 1 or n).
 */
public enum Cardinality {

	/** unitary relation : zero or one. */
	ONE,

	/** multiple relation : zero, one or more. */
	MANY;
}
