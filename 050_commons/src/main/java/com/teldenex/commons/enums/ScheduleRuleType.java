package com.teldenex.commons.enums;

/**
 * Effect of a schedule rule on the capacity: absence, presence, or swapping both. The names are
 * persisted.
 */
public enum ScheduleRuleType {
	ABSENCE, PRESENCE, SWAP
}
