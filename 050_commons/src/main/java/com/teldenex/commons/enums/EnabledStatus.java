package com.teldenex.commons.enums;

/**
 * Selection state of a node (all, none or partly selected) and whether it can still be changed.
 */
public enum EnabledStatus {
	ALL_ENABLED(true),
	ALL_DISABLED(false),
	NONE_ENABLED(true),
	NONE_DISABLED(false),
	UNKNOWN_ENABLED(true),
	UNKNOWN_DISABLED(false);

	private final boolean enabled;

	private EnabledStatus(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
