package com.teldenex.commons.enums;

import com.teldenex.commons.unit.UnitType;

/**
 * Measures used to compare scheduling solutions, with the unit of their values and whether a
 * bigger value is better. The names are persisted.
 */
public enum SolutionIndicator {
	COMPLETED_TASKS("Completed tasks", UnitType.COUNT, true),
	LOAD_ALLOCATED("Allocated load", UnitType.LOAD, true),
	PLANNING_LENGTH("Planning length", UnitType.DURATION, false),
	PROJECT_GOALS_ACHIEVED("Project goals achieved", UnitType.COUNT, true),
	TASK_GOALS_ACHIEVED("Task goals achieved", UnitType.COUNT, true),
	PROJECTS_GOALS_DELAY("Project goals delay", UnitType.DURATION, false),
	PROJECTS_GOALS_EXTENDED_DELAY("Project goals extended delay", UnitType.DURATION, false),
	TASKS_GOALS_DELAY("Task goals delay", UnitType.DURATION, false),
	TASKS_GOALS_EXTENDED_DELAY("Task goals extended delay", UnitType.DURATION, false);

	private final String name;
	private final UnitType unitType;
	private final boolean biggerTheBetter;

	private SolutionIndicator(String name, UnitType unitType, boolean biggerTheBetter) {
		this.name = name;
		this.unitType = unitType;
		this.biggerTheBetter = biggerTheBetter;
	}

	/**
	 * The label shown to the user.
	 */
	public String getName() {
		return name;
	}

	public UnitType getUnitType() {
		return unitType;
	}

	/**
	 * True when a bigger value means a better solution (counts of goals or tasks), false when a
	 * smaller one does (delays, length).
	 */
	public boolean isBiggerTheBetter() {
		return biggerTheBetter;
	}
}
