package com.teldenex.processes.facade.diagnostic;

import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.ITask;

/**
 * This interface is the external diagnostic process that is submitted to the planner and
 * returns the opportunity to have the diagnostic
 */
public interface IDiagnostic {

	/** Return the type of diagnostic */
	DiagnosticGoal getDiagnosticGoal();

	/** Return the task to analyze
	 * Depending of the DiagnosticGoal, the main Task and main Profile can be null */
	ITask getMainTask();

	/** Return the profile to analyze
	 * Depending of the DiagnosticGoal, the main Task and main Profile can be null */
	IProfile getMainProfile();

	/** Return the possible interval to check, null if nothing */
	IBasicInterval getInterval();

	/** Set the result of the diagnostic */
	void setDiagnostic(IDiagnosticResult diagnostic);

}
