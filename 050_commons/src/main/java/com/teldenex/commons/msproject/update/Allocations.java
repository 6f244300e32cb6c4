package com.teldenex.commons.msproject.update;

/**
 * What the update of an MS Project file writes as assignments: the allocated resources.
 */
public enum Allocations {
	RESOURCES
}
