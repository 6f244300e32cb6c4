package com.teldenex.services.core.data.xml.tag.v2_0.kpis;

import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.planner.SavedSchedulerData;

/**
 * The Class KpiTag.
 */
public class KpiTag extends RootTag {
	
	/** The ssd. */
	protected SavedSchedulerData ssd;
	
	/**
	 * Instantiates a new kpi tag.
	 */
	public KpiTag() {
		super();
		// Read side: each setter below copies one parsed map into this holder.
		ssd = new SavedSchedulerData();
	}
	
	/**
	 * Instantiates a new kpi tag.
	 *
	 * @param results the results
	 */
	public KpiTag(SchedulerData results) {
		// This constructor only builds the tag for writing and leaves ssd unset, so the setters
		// and getSavedSchedulerData belong to instances made by the no-argument constructor.
		setTagName("kpis-data");
		
		// One sub-tag per KPI map, each matching one of the setters below.
		addSubTag(new ProjectCountPerStatusTag(results.getProjectCountPerStatus()));
		addSubTag(new SingleTaskCountPerStatusTag(results.getSingleTaskCountPerStatus()));
		addSubTag(new SingleTaskVolumePerStatusTag(results.getSingleTaskLoadPerStatus()));
		addSubTag(new TaskVelocitiesTag(results.getVelocityCount()));
	}
	
	/**
	 * Sets the project count per status.
	 *
	 * @param tag the new project count per status
	 */
	public void setProjectCountPerStatus(ProjectCountPerStatusTag tag) {
		ssd.setProjectCountPerStatus(tag.getContent());
	}
	
	/**
	 * Sets the single task count per status.
	 *
	 * @param tag the new single task count per status
	 */
	public void setSingleTaskCountPerStatus(SingleTaskCountPerStatusTag tag) {
		ssd.setSingleTaskCountPerStatus(tag.getContent());
	}
	
	/**
	 * Sets the single task volume per status.
	 *
	 * @param tag the new single task volume per status
	 */
	public void setSingleTaskVolumePerStatus(SingleTaskVolumePerStatusTag tag) {
		// The XML side calls this volume, while the holder stores it as load.
		ssd.setSingleTaskLoadPerStatus(tag.getContent());
	}
	
	/**
	 * Sets the task velocities.
	 *
	 * @param tag the new task velocities
	 */
	public void setTaskVelocities(TaskVelocitiesTag tag) {
		ssd.setTaskVelocities(tag.getContent());
	}
	
	/**
	 * Gets the saved scheduler data.
	 *
	 * @return the saved scheduler data
	 */
	public SavedSchedulerData getSavedSchedulerData() {
		return ssd;
	}
}
