/*
 * Kinds of relation, named by the cardinality at each end.
 */
package com.teldenex.services.core.metadata;

public enum RelationType {
	ONE_ONE,
	ONE_MANY,
	MANY_ONE,
	MANY_MANY
	;
}
