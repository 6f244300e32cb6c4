package com.teldenex.commons.enums;

/**
 * Result of comparing an imported object with the one already held.
 */
public enum ComparisonStatus {
	NEW, EQUIVALENT, DIFFERENT
}
