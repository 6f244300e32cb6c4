/*
 * Builds the conflict lines for one monitored user from that user's conflicts map through the
 * shared factory, and hands them out sorted by their compareTo.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model;

import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringOthersUserLine;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConflictsModel {

	/**
	 * list of conflict lines
	 */
	private List<IConflictLogLine> conflictsLogLineList;

	/**
	 * Constructor
	 * 
	 * @param line
	 *            - MonitoringOthersUserLine - model facade -
	 */
	public ConflictsModel(MonitoringOthersUserLine line) {
		if (line != null) {
			Map<Context, Set<Restricted>> conflictsList = line.getConflicts();
			ConflictLogFactory factory = ConflictLogFactory.getInstance();

			// With a null line or a null conflicts map the list stays null, and getLogLines then
			// returns null.
			if (conflictsList != null && factory != null) {
				conflictsLogLineList = factory.createConflictsLogLines(conflictsList);
			}
		}

	}

	/**
	 * Returns the conflict log lines, sorted
	 * 
	 * @return
	 */
	public List<IConflictLogLine> getLogLines() {
		/* Sorting collection */
		sortLines();
		return conflictsLogLineList;
	}

	private void sortLines() {
		if (conflictsLogLineList != null) {
			// Sorts the stored list in place, so every getLogLines call re-sorts and returns the
			// same list object.
			Collections.sort(conflictsLogLineList);
		}
	}

}
