package com.teldenex.commons.enums;

/**
 * When a task's income or cost is counted: at its start, in ratio of the work done, or at its end.
 * The names are persisted; the order is the one offered to the user.
 */
public enum IncomeType {
	FULL("At completion"),
	RATIO("Pro rata"),
	START("At start");

	private final String name;

	private IncomeType(String name) {
		this.name = name;
	}

	/**
	 * The label shown to the user.
	 */
	public String getName() {
		return name;
	}
}
