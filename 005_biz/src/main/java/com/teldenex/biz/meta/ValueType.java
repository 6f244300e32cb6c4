/*
 * Value kinds FIELD, REFERENCE and REFERENCES, which carry no data.
 */
package com.teldenex.biz.meta;

public enum ValueType {
	FIELD,
	REFERENCE,
	REFERENCES
	;
}
