package com.teldenex.commons.msproject.in;

/**
 * How the assignments of an MS Project file become requirements: one per role and resource, or one unique resource requirement per task.
 */
public enum Affectations {
	ROLE_RESOURCE, UNIQUE_RESOURCE_REQUIREMENT
}
