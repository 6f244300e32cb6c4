package com.teldenex.commons.xml.schema;

/**
 * What an XML import does with an object whose reference already exists: keep the existing one (IGNORE) or replace it
 * (REPLACE).
 */
public enum ObjectUnicity {
	IGNORE, REPLACE
}
