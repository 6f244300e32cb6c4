package com.teldenex.commons.msproject.in;

/**
 * Whether the import creates new resources (NEW) or reuses those of the context with the same name (REUSE).
 */
public enum ResourceCreation {
	NEW, REUSE
}
