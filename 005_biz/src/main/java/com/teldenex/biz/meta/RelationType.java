/*
 * Relation kinds by the cardinality of each end, tested through Relation.isType.
 */
package com.teldenex.biz.meta;

public enum RelationType {
	ONE_ONE,
	ONE_MANY,
	MANY_ONE,
	MANY_MANY
	;
}
