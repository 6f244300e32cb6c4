package com.teldenex.commons.enums;

/**
 * Why a question asked to the scheduler cannot be answered, or NO_ERROR.
 */
public enum QuestionValidationError {
	NO_ERROR,
	TASK_OVER,
	TASK_NOT_PLANNED,
	TASK_NOT_PLANNED_THAT_DAY,
	TASK_IN_PROGRESS,
	RESOURCE_NOT_WORKING_ON_TASK,
	RESOURCE_ALREADY_WORKING_ON_TASK
}
