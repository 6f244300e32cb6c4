package com.teldenex.commons.enums;

/**
 * How a requirement treats one resource. The names are persisted.
 */
public enum MatchingRuleType {
	IMPOSE, EXCLUDE, INCLUDE, DEMAND
}
