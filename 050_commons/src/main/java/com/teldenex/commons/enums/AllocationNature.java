package com.teldenex.commons.enums;

/**
 * Side from which an allocation curve is read: the tasks' or the resources'.
 */
public enum AllocationNature {
	TASK, RESOURCE
}
