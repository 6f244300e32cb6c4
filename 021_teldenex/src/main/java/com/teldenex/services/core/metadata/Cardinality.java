package com.teldenex.services.core.metadata;

/**
 * ManyManyRelation always reports MANY.
 */
public enum Cardinality {
	
	/** A field which contains one single element **/
	ONE,

	/** A field containing multiple elements, implemented by Collections **/
	MANY;
}
