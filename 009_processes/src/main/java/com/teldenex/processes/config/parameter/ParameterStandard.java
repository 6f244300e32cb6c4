package com.teldenex.processes.config.parameter;

import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.factory.priority.ToolKitDirection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to handle a project's parameters in resource scheduling.
 *
 */
public class ParameterStandard 
{
	/**
	 * Stays false until setUnblockResourcePriority is called.
	 */
	private boolean unblockResourcePriority = false;
	/**
	 * Reference to the project to be favoured.
	 */
	private IProject projectFavour = null;

	/**
	 * The profile priorities and their respective directions.
	 */
	protected Map<PriorityProfileType, IDirection> mapPriorityProfileType = null;

	/**
	 * The list of profile priorities to consider in allocation.
	 */
	protected List<PriorityProfileType> listPriorityProfile = null;
	
	/**
	 * The list of task priorities to consider in allocation.
	 */
	protected List<PriorityTaskType> listPriorityTask = null;
	
	/**
	 * The direction we want to consider for our allocation processes.
	 */
	protected ITypeDirection direction = null;
	/**
	 * The time granularity of the allocation results.
	 */
	protected TimeGranularity allocationGranularity = null;

	/**
	 * setListPriorityTask rebuilds this map from the list, but setMapPriorityTaskType replaces it
	 * alone, so the two can differ.
	 */
	protected Map<PriorityTaskType, IDirection> mapPriorityTaskType = null;

	/**
	 * Updates the list of priorities to consider in our various allocations from an
	 * external source of task priorities.
	 * @param listPriorityTask - the list of task priorities to consider in allocation
	 */
	public void setListPriorityTask(List<PriorityTaskType> listPriorityTask) 
	{
		// The list is stored as given, not copied. A null list is stored, then the loop throws
		// NullPointerException after the map has been replaced by an empty one.
		this.listPriorityTask = listPriorityTask;
		// Réinitialisation de la MAP 
		mapPriorityTaskType = new HashMap<PriorityTaskType, IDirection>();
		// Reconstruction de la MAP 
		for (PriorityTaskType priority : listPriorityTask)
		{
			// Null entries are skipped in the map but stay in the stored list. Duplicates collapse
			// to one key, and HashMap does not keep the list's order.
			if(priority != null)
			{
				// Ajout
				mapPriorityTaskType.put(priority, ToolKitDirection.getDirectionTask(priority));			
			}
		}		
	}

	/**
	 * Gives a map containing all the priorities to be used..
	 * @return the map of task priorities.
	 */
	public Map<PriorityTaskType, IDirection> getMapPriorityTaskType() 
	{
		// Null until one of the setters runs; returns the live map.
		return mapPriorityTaskType;
	}
	
	/**
	 * Updates the map of task priorities to use.
	 * @param mapPriorityTaskType
	 */
	public void setMapPriorityTaskType(Map<PriorityTaskType, IDirection> mapPriorityTaskType) 
	{
		// Does not touch listPriorityTask, so the list no longer matches this map.
		this.mapPriorityTaskType = mapPriorityTaskType;
	}

	/**
	 * Gives a reference to the favoured project.
	 * @return the project referenced.
	 */
	public IProject getProjectFavour()
	{
		return projectFavour;
	}


	/**
	 * Updates the reference to the favoured project.
	 * @param projectFavour - the project to be referenced.
	 */
	public void setProjectFavour(IProject projectFavour)
	{
		this.projectFavour = projectFavour;
	}
	/**
	 * Checks if alternative resource priority is active.
	 * @return true if it is set, false if not.
	 */
	public boolean getUnblockResourcePriority()
	{
		return unblockResourcePriority;
	}

	/**
	 * Updates the value for when we want to consider the priority for alternative resources.
	 * @param unblockResourcePriority - the boolean value (true = on, false = off).
	 */
	public void setUnblockResourcePriority(boolean unblockResourcePriority)
	{
		this.unblockResourcePriority = unblockResourcePriority;
	}
	
	/**
	 * Gives a map with all the profile priorities for this Scheduling process with their respective comparison direction
	 * (ascending or descending).
	 * @return a map of profile priority types and their directions.
	 */
	public Map<PriorityProfileType, IDirection> getMapPriorityProfileType() 
	{
		return mapPriorityProfileType;
	}


	/**
	 * Updates the map containing the profile priorities and their direction of comparison.
	 * @param mapPriorityProfileType - the map.
	 */
	public void setMapPriorityProfileType(Map<PriorityProfileType, IDirection> mapPriorityProfileType) 
	{
		this.mapPriorityProfileType = mapPriorityProfileType;
	}
	
	/**
	 * Updates our list of profile priorities from a list of external priorities.
	 * @param listPriorityProfile
	 */
	public void setListPriorityProfile(List<PriorityProfileType> listPriorityProfile) 
	{
		// Stored as given; a null list throws in the loop after the map was already reset to
		// empty.
		this.listPriorityProfile = listPriorityProfile;
		// Réinitialisation de la MAP 
		mapPriorityProfileType = new HashMap<PriorityProfileType, IDirection>();
		// Reconstruction de la MAP 
		for (PriorityProfileType priority : listPriorityProfile)
		{
			// Null entries stay in the list but get no map entry; repeated types keep one entry.
			if(priority != null)
			{
				// Ajout
				mapPriorityProfileType.put(priority, ToolKitDirection.getDirectionProfile(priority));			
			}
		}
	}
		
	/**
	 * Gives the list of profile priorities to be used.
	 * @return - the list of prioriites.
	 */
	public List<PriorityProfileType> getPriorityProfileType()
	{
		// Same reference passed to setListPriorityProfile; null until then.
		return listPriorityProfile;
	}
	
	/**
	 * Gives the list of task priorities to be used in this scheduling process.
	 * @return - the list of priorities.
	 */
	public List<PriorityTaskType> getListPriorityTask()
	{
		return listPriorityTask;
	}
	

	/**
	  * Gives the scheduling tasks' direction to use.
	  * @return - the scheduler's direction.
	   */
	public ITypeDirection getDirection()
	{
		// Null until setDirection is called.
		return this.direction;
	}
	
	/**
	 * Updates the direction to use in our scheduling process.
	 * @param direction - the new direction for allocation.
	 */
	public void setDirection(ITypeDirection direction)
	{
		this.direction = direction;
	}

	/**
	 * Gives us the time granularity to use in our scheduling process.
	 * @return - the time granularity.
	 */
	public TimeGranularity getAllocationGranularity()
	{
		// Null until setAllocationGranularity is called.
		return this.allocationGranularity;
	}
	
	/**
	 * Updates the time granularity to use in our scheduling process.
	 * @param allocationGranularity - the new time granularity.
	 */
	public void setAllocationGranularity(TimeGranularity allocationGranularity)
	{
		this.allocationGranularity = allocationGranularity;
	}
}
