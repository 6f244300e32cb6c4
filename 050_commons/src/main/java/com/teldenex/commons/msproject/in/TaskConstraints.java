package com.teldenex.commons.msproject.in;

/**
 * Whether the start and end constraints of the MS Project tasks are imported (START_END) or not (NONE).
 */
public enum TaskConstraints {
	NONE, START_END
}
