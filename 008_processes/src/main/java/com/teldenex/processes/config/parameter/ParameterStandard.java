package com.teldenex.processes.config.parameter;

import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.toolkit.ToolKitDirection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters for one scheduling run. The two list setters also rebuild the matching direction map,
 * so the list and the map agree only when they are set through those setters.
 */
public class ParameterStandard {
	private boolean unblockResourcePriority = false;

	/** Project with priority */
	private IProject projectFavour = null;

	/** Direction of each priority profile type */
	protected Map<PriorityProfileType, IDirection> mapPriorityProfileType = null;

	/** List of profile priorities */
	protected List<PriorityProfileType> listPriorityProfile = null;

	/** List of task priorities */
	protected List<PriorityTaskType> listPriorityTask = null;

	/** If starting by end or by start */
	protected ITypeDirection direction = null;

	/** Allocation granularity */
	protected TimeGranularity allocationGranularity = null;
	
	/** Direction of each priority task type */
	protected Map<PriorityTaskType, IDirection> mapPriorityTaskType = null;	


	/**
	 * Setting a list of task priority and prepare a map of the priority task type and its direction
	 * @param listPriorityTask
	 */
	public void setListPriorityTask(List<PriorityTaskType> listPriorityTask) {
		// The caller's list is kept by reference. Later edits to it show in getListPriorityTask
		// but not in the map built below. A null list throws in the loop, after this field and the
		// map have already been replaced.
		this.listPriorityTask = listPriorityTask;
		// This is a new map, so a map handed out earlier by getMapPriorityTaskType keeps its old
		// contents and is no longer used here.
		mapPriorityTaskType = new HashMap<PriorityTaskType, IDirection>();		
		for (PriorityTaskType priority : listPriorityTask) {
			// Null entries get no direction. A repeated type ends up as a single key.
			if (priority != null) {
				mapPriorityTaskType.put(priority, ToolKitDirection.getDirectionTask(priority));				
			}
		}

	}

	public Map<PriorityTaskType, IDirection> getMapPriorityTaskType() {
		return mapPriorityTaskType;
	}

	/**
	 * Replaces the map only. The task list stays as it was and may no longer match it.
	 */
	public void setMapPriorityTaskType(
			Map<PriorityTaskType, IDirection> mapPriorityTaskType) {
		this.mapPriorityTaskType = mapPriorityTaskType;
	}

	/**
	 * @return the projectFavour
	 */
	public IProject getProjectFavour() {
		return projectFavour;
	}
	/**
	 * @param projectFavour the projectFavour to set
	 */
	public void setProjectFavour(IProject projectFavour) {
		this.projectFavour = projectFavour;
	}

	/**
	 * @return the unblockResourcePriority
	 */
	public boolean getUnblockResourcePriority() {
		return unblockResourcePriority;
	}

	/**
	 * @param unblockResourcePriority the unblockResourcePriority to set
	 */
	public void setUnblockResourcePriority(boolean unblockResourcePriority) {
		this.unblockResourcePriority = unblockResourcePriority;
	}

	/**
	 * Get the map PriorityProfileType
	 * @return the mapPriorityProfileType
	 */
	public Map<PriorityProfileType, IDirection> getMapPriorityProfileType() {
		return mapPriorityProfileType;
	}


	/**
	 * Set the map of priority profile type
	 * @param mapPriorityProfileType the mapPriorityProfileType to set
	 */
	public void setMapPriorityProfileType(
			Map<PriorityProfileType, IDirection> mapPriorityProfileType) {
		this.mapPriorityProfileType = mapPriorityProfileType;
	}
	
	/**
	 * Set the list Priority Profile
	 * @param listPriorityProfile the listPriorityProfile to set
	 */
	public void setListPriorityProfile(List<PriorityProfileType> listPriorityProfile) {
		// Same rules as setListPriorityTask: the list is kept by reference, the map is rebuilt,
		// null entries are skipped, and a null list throws after the fields have changed.
		this.listPriorityProfile = listPriorityProfile;
		mapPriorityProfileType = new HashMap<PriorityProfileType, IDirection>();
		for (PriorityProfileType priority : listPriorityProfile) {
			if (priority != null) {
				mapPriorityProfileType.put(priority, ToolKitDirection.getDirectionProfile(priority));				
			}
		}
	}

	
	/**
	 * Returns the profile priority list, not the direction map.
	 */
	public List<PriorityProfileType> getPriorityProfileType() {
		return listPriorityProfile;
	}
	

	/**
	 * @return the listPriorityTask
	 */
	public List<PriorityTaskType> getListPriorityTask() {
		return listPriorityTask;
	}



	/**
	 * @return the direction
	 */
	public ITypeDirection getDirection() {
		return direction;
	}


	/**
	 * @param direction Type of directon that is accomodate in scheduling process
	 */
	public void setDirection(ITypeDirection direction) {
		this.direction = direction;
	}

	/**
	 * @return the allocationGranularity
	 */
	public TimeGranularity getAllocationGranularity() {
		return allocationGranularity;
	}

	/**
	 * @param allocationGranularity the allocationGranularity to set
	 */
	public void setAllocationGranularity(TimeGranularity allocationGranularity) {
		this.allocationGranularity = allocationGranularity;
	}


}
