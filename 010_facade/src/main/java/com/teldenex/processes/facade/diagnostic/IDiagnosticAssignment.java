package com.teldenex.processes.facade.diagnostic;

/**
 * One line of a diagnostic listing, for either a profile or a task. getId gives the name of
 * whichever it is.
 */
public interface IDiagnosticAssignment {

	/** Return the name of the profile or the name of the Task */
	String getId();

	/** Return the quantity of TaskTime done for this task on the associate profile */
	double getQtyTaskDone();

	/** Return the quantity of resource used by this profile */
	double getQtyUsedProfile();

	/** Return the quantity of resource lost (effectiveness ) */
	double getEffectivenessProfile();

	/** Return the percentage of done for a task */
	double getTaskQuality();

	/** Return the relationship coefficient */
	double getRelationshipCoefficient();

}
