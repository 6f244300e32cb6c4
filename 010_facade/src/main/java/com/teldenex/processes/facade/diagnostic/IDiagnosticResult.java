package com.teldenex.processes.facade.diagnostic;

import java.util.List;
import java.util.Map;

/**
 * Result handed back through IDiagnostic.setDiagnostic. Tasks and profiles are given by name
 * strings, not objects, so callers must look them up again. Several lists are documented as null,
 * not empty, when nothing is shown or no fictitious assignment was made, so check for null before
 * iterating.
 */
public interface IDiagnosticResult {

	/** Return the result of the diagnostic status */
	Diagnostic getResult();

	/** Return the Necessary Profile with NO availability */
	List<String> getListNecessaryNoAvailable();

	/** Return the Necessary Profile with No Capacity */
	List<String> getListNecessaryNoCapacity();

	/** Return the showing of the main task to analyze
	 *  Null if no information to display */
	List<IDiagnosticAssignment> getSortedTaskAssignment();

	/** Return the showing of the main Profile to analyze
	 *  Null if no information to display
	 *  Necessary to have the quantity of capacity used */
	List<IDiagnosticAssignment> getSortedListProfileAssignment();

	/** Return the name (sorted) of the involved tasks allocated in the right direction (just after the fictif assignment)  */
	List<String> getSortedTaskAllocated();

	/** Return the partial tasks (not allocated) (sorted by the select direction) (just after the fictif assignment) */
	List<String> getListTaskPartially();
	/** Return the too late tasks (not allocated) (sorted by the select direction) (just after the fictif assignment) */
	List<String> getListTaskTooLate();

	/** Return the list of Profile available for the fictif assignment (sorted by the select direction)
	 * Null if no fictif assignment done  */
	List<IDiagnosticAssignment> getSortedListProfileAvailableAssignment(String idProfile);

	/** Return the list of main Task Profile available for the fictif assignment ()
	 * Null if no fictif assignment done  */
	List<String> getMainTaskProfileAvailable();

	/** Return the list of each loop task and its associated Profile available ()
	 * Null if no fictif assignment done  */
	Map<String, List<String>> getTaskProfileAvailable();


}
