package com.teldenex.biz.planner;

import com.teldenex.commons.enums.KPI;
import com.teldenex.commons.enums.TaskStatus;
import com.teldenex.commons.range.Range;

import java.util.Map;

/**
 * Interface of the gathered statistics.
 * 
 */
public interface SchedulerData {

	/**
	 * Retrieves count of task per status.
	 * 
	 * @return The map of task count per status.
	 */
	Map<TaskStatus, Integer> getSingleTaskCountPerStatus();

	/**
	 * Retrieves load (added effort) per status.
	 * 
	 * @return The map of load (added effort) per status.
	 */
	Map<TaskStatus, Long> getSingleTaskLoadPerStatus();

	/**
	 * Retrieves weight of task per status.
	 * 
	 * @return The map of weight of task per status.
	 */
	Map<TaskStatus, Integer> getProjectCountPerStatus();

	/**
	 * Retrieves task vélocité map.
	 * 
	 * @return The map of task catalogs per number of tasks.
	 */
	Map<Range<Double>, Integer> getVelocityCount();

	/**
	 * Retrieves the KPIs.
	 * 
	 * @return the KPIs.
	 */
	Map<KPI, String> getKPIs();

	/**
	 * Retrieves the contributed KPIs, a sort of KPI context structure.
	 *
	 * @return the contributed KPIs.
	 */
	Map<String, String> getContributedKPIs();

	/**
	 * The actual setter call for {@link #getContributedKPIs()}, so we set up stuff from outside.
	 *
	 * @param contributedKPIs
	 *            the KPIs.
	 */
	void setContributedKPIs(Map<String, String> contributedKPIs);
}
