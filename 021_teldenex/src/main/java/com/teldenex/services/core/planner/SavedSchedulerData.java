/*
 * Holds a standalone copy of scheduler statistics: counts and loads per task status, velocity
 * counts per range, KPI values and contributed KPIs. The copy constructor puts each source map
 * into a new HashMap, so later changes to the source maps do not reach this object. The setters
 * for the status, velocity and KPI maps keep the map they are given, while contributed KPIs are
 * copied on both set and get. flush empties every map in place, including maps a caller handed to
 * a setter.
 */
package com.teldenex.services.core.planner;

import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.commons.enums.KPI;
import com.teldenex.commons.enums.TaskStatus;
import com.teldenex.commons.range.Range;

import java.util.HashMap;
import java.util.Map;

/**
 * Saved copy of scheduler data.
 */
public class SavedSchedulerData implements SchedulerData {
	private Map<TaskStatus, Integer> projectCountPerStatus = new HashMap<TaskStatus, Integer>();
	private Map<TaskStatus, Integer> singleTaskCountPerStatus = new HashMap<TaskStatus, Integer>();
	private Map<TaskStatus, Long> singleTaskLoadPerStatus = new HashMap<TaskStatus, Long>();
	/**
	 * Exposed through getVelocityCount rather than under its own name.
	 */
	private Map<Range<Double>, Integer> taskVelocities = new HashMap<Range<Double>, Integer>();
	private Map<KPI, String> KPIs = new HashMap<KPI, String>();
	private Map<String, String> contributedKPIs = new HashMap<String, String>();

	public SavedSchedulerData() {}

	/**
	 * The source and every map it returns must be non-null, since the HashMap copy constructor
	 * throws NullPointerException on null.
	 */
	public SavedSchedulerData(SchedulerData data) {
		this.projectCountPerStatus = new HashMap<TaskStatus, Integer>(data
				.getProjectCountPerStatus());
		this.singleTaskCountPerStatus = new HashMap<TaskStatus, Integer>(data
				.getSingleTaskCountPerStatus());
		this.singleTaskLoadPerStatus = new HashMap<TaskStatus, Long>(data
				.getSingleTaskLoadPerStatus());
		this.taskVelocities = new HashMap<Range<Double>, Integer>(data
				.getVelocityCount());
		this.KPIs = new HashMap<KPI, String>(data.getKPIs());
		this.contributedKPIs = new HashMap<String, String>(data.getContributedKPIs());
	}

	/**
	 * Stores the caller's map itself, so later changes by the caller, or a flush here, affect both
	 * sides.
	 */
	public void setProjectCountPerStatus(Map<TaskStatus, Integer> projectCountPerStatus) {
		this.projectCountPerStatus = projectCountPerStatus;
	}

	public void setSingleTaskCountPerStatus(
			Map<TaskStatus, Integer> singleTaskCountPerStatus) {
		this.singleTaskCountPerStatus = singleTaskCountPerStatus;
	}

	public void setSingleTaskLoadPerStatus(Map<TaskStatus, Long> singleTaskLoadPerStatus) {
		this.singleTaskLoadPerStatus = singleTaskLoadPerStatus;
	}

	public void setTaskVelocities(Map<Range<Double>, Integer> velocities) {
		this.taskVelocities = velocities;
	}

	@Override
	public Map<TaskStatus, Integer> getProjectCountPerStatus() {
		// Returns the live map, and a caller that edits it changes this object's data.
		return this.projectCountPerStatus;
	}

	@Override
	public Map<TaskStatus, Integer> getSingleTaskCountPerStatus() {
		return this.singleTaskCountPerStatus;
	}

	@Override
	public Map<TaskStatus, Long> getSingleTaskLoadPerStatus() {
		return this.singleTaskLoadPerStatus;
	}

	@Override
	public Map<Range<Double>, Integer> getVelocityCount() {
		return this.taskVelocities;
	}

	public void setKPIs(Map<KPI, String> kpis) {
		this.KPIs = kpis;
	}

	@Override
	public Map<KPI, String> getKPIs() {
		return this.KPIs;
	}

	public void flush() {
		this.KPIs.clear();
		this.projectCountPerStatus.clear();
		this.singleTaskCountPerStatus.clear();
		this.singleTaskLoadPerStatus.clear();
		this.taskVelocities.clear();
		this.contributedKPIs.clear();
	}
	
	@Override
	public Map<String, String> getContributedKPIs() {
		// A copy is returned, so callers cannot alter the stored contributed KPIs through it.
		return new HashMap<String, String>(contributedKPIs);
	}
	
	@Override
	public void setContributedKPIs(final Map<String, String> map) {
		// The map is copied on the way in; a null argument throws NullPointerException.
		this.contributedKPIs = new HashMap<String, String>(map);
	}
}
