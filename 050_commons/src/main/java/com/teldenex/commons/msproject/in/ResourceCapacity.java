package com.teldenex.commons.msproject.in;

/**
 * Whether the MS Project units of an imported resource apply to its quantity (QUANTITY) or not (NONE).
 */
public enum ResourceCapacity {
	NONE, QUANTITY
}
