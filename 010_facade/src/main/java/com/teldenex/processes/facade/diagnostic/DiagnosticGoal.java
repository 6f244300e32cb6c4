/*
 * Kinds of analysis an IDiagnostic requests through getDiagnosticGoal.
 */
package com.teldenex.processes.facade.diagnostic;

public enum DiagnosticGoal {

	TASK_NOT_STARTED,
	PROFILE_NOT_ON_TASK,
	PROFILE_NOT_ENOUGH_ON_TASK;

}
