/*
 * Enumerates three value kinds: FIELD, REFERENCE and REFERENCES, with no behaviour.
 */
package com.teldenex.services.core.metadata;

public enum ValueType {
	FIELD,
	REFERENCE,
	REFERENCES
	;
}
