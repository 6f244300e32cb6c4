package com.teldenex.commons.msproject.in;

/**
 * Where the imported tasks go: into a new project, or at the first, second or third level of the task hierarchy.
 */
public enum TaskHierarchy {
	NEW_PROJECT, FIRST_LEVEL, SECOND_LEVEL, THIRD_LEVEL
}
