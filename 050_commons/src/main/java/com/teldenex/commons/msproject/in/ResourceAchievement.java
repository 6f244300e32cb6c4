package com.teldenex.commons.msproject.in;

/**
 * Whether the achievement of the resources of an MS Project file is imported (FULL) or not (NONE).
 */
public enum ResourceAchievement {
	FULL, NONE
}
