package com.teldenex.biz.planner;

import com.teldenex.commons.enums.KPI;
import com.teldenex.commons.enums.TaskStatus;
import com.teldenex.commons.range.Range;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation that do save data into maps.
 * 
 */
public class SavedSchedulerData implements SchedulerData {

	/** Weight of tasks for each status catalog */
	private Map<TaskStatus, Integer> projectCountPerStatus = new HashMap<TaskStatus, Integer>();

	/** Count of tasks for each status catalog */
	private Map<TaskStatus, Integer> singleTaskCountPerStatus = new HashMap<TaskStatus, Integer>();

	/** Load (added effort) of tasks for each status catalog */
	private Map<TaskStatus, Long> singleTaskLoadPerStatus = new HashMap<TaskStatus, Long>();

	/** tasks effort per velocity catalog */
	private Map<Range<Double>, Integer> taskVelocities = new HashMap<Range<Double>, Integer>();

	/** The KPIs */
	private Map<KPI, String> KPIs = new HashMap<KPI, String>();

	/**
	 * The contributed KPI context.
	 */
	private Map<String, String> contributedKPIs = new HashMap<String, String>();

	/**
	 * Default empty constructor.
	 */
	public SavedSchedulerData() {
	}

	/**
	 * Full data holding constructor.<br>
	 * This data is copied to local maps.
	 *
	 * @param data
	 *            The data to hold.
	 */
	public SavedSchedulerData(SchedulerData data) {
		// Each map is copied into a new HashMap, so later changes to the source maps do not show
		// here. Keys and values are still shared. A null map from data throws
		// NullPointerException.
		this.projectCountPerStatus = new HashMap<TaskStatus, Integer>(data.getProjectCountPerStatus());
		this.singleTaskCountPerStatus = new HashMap<TaskStatus, Integer>(data.getSingleTaskCountPerStatus());
		this.singleTaskLoadPerStatus = new HashMap<TaskStatus, Long>(data.getSingleTaskLoadPerStatus());
		// The source's velocity map is stored as taskVelocities, the map returned by
		// getVelocityCount().
		this.taskVelocities = new HashMap<Range<Double>, Integer>(data.getVelocityCount());
		this.KPIs = new HashMap<KPI, String>(data.getKPIs());
		this.contributedKPIs = new HashMap<String, String>(data.getContributedKPIs());
	}

	/**
	 * Sets the weight of tasks per status catalog.
	 * 
	 * @param projectCountPerStatus
	 *            The map of weight of tasks per status catalog.
	 */
	public void setProjectCountPerStatus(final Map<TaskStatus, Integer> projectCountPerStatus) {
		// The setters keep the caller's map itself, not a copy. Later changes by the caller show
		// here, and flush() empties the caller's map. A null argument makes flush() throw
		// NullPointerException.
		this.projectCountPerStatus = projectCountPerStatus;
	}

	/**
	 * Sets count of tasks per status catalog.
	 * 
	 * @param taskCountPerStatus
	 *            The map of count of tasks per status catalog.
	 */
	public void setSingleTaskCountPerStatus(final Map<TaskStatus, Integer> taskCountPerStatus) {
		this.singleTaskCountPerStatus = taskCountPerStatus;
	}

	/**
	 * Sets load (added effort) of tasks per status catalog.
	 * 
	 * @param singleTaskLoadPerStatus
	 *            The map of load (added effort) of tasks per status catalog.
	 */
	public void setSingleTaskLoadPerStatus(final Map<TaskStatus, Long> singleTaskLoadPerStatus) {
		this.singleTaskLoadPerStatus = singleTaskLoadPerStatus;
	}

	/**
	 * Sets count of tasks per velocity catalog.
	 * 
	 * @param tv
	 *            The map of count of tasks per velocity catalog.
	 */
	public void setTaskVelocities(final Map<Range<Double>, Integer> tv) {
		this.taskVelocities = tv;
	}

	/**
	 * @see com.teldenex.biz.planner.SchedulerData#getProjectCountPerStatus()
	 */
	@Override
	public Map<TaskStatus, Integer> getProjectCountPerStatus() {
		// The getters except getContributedKPIs return the live internal map, so callers that
		// change it change this object.
		return this.projectCountPerStatus;
	}

	/**
	 * @see com.teldenex.biz.planner.SchedulerData#getSingleTaskCountPerStatus()
	 */
	@Override
	public Map<TaskStatus, Integer> getSingleTaskCountPerStatus() {
		return this.singleTaskCountPerStatus;
	}

	/**
	 * @see com.teldenex.biz.planner.SchedulerData#getSingleTaskLoadPerStatus()
	 */
	@Override
	public Map<TaskStatus, Long> getSingleTaskLoadPerStatus() {
		return this.singleTaskLoadPerStatus;
	}

	/**
	 * @see com.teldenex.biz.planner.SchedulerData#getVelocityCount()
	 */
	@Override
	public Map<Range<Double>, Integer> getVelocityCount() {
		return this.taskVelocities;
	}

	/**
	 * Sets the KPIs.
	 *
	 * @param kpis
	 *            the KPIs.
	 */
	public void setKPIs(final Map<KPI, String> kpis) {
		this.KPIs = kpis;
	}

	/**
	 * @see SchedulerData#getKPIs()
	 */
	@Override
	public Map<KPI, String> getKPIs() {
		return this.KPIs;
	}

	/**
	 * Flushes out all the data.
	 */
	public void flush() {
		// Every map is cleared in place. Any map passed to a setter or returned by a getter is
		// emptied too. Copies returned by getContributedKPIs are not affected.
		this.KPIs.clear();
		this.projectCountPerStatus.clear();
		this.singleTaskCountPerStatus.clear();
		this.singleTaskLoadPerStatus.clear();
		this.taskVelocities.clear();
		this.contributedKPIs.clear();
	}

	/**
	 * @see SchedulerData#getContributedKPIs()
	 *
	 * @return A copy of the actual map.
	 */
	@Override
	public Map<String, String> getContributedKPIs() {
		// Callers get a copy, so changing it leaves this object unchanged. Use setContributedKPIs
		// to replace the content.
		return new HashMap<String, String>(this.contributedKPIs);
	}

	/**
	 * @see SchedulerData#setContributedKPIs(Map)
	 *
	 * @param map
	 *            the KPI map.
	 */
	@Override
	public void setContributedKPIs(final Map<String, String> map) {
		// The argument is copied, so the caller may reuse its map. A null map throws
		// NullPointerException.
		this.contributedKPIs = new HashMap<String, String>(map);
	}
}
