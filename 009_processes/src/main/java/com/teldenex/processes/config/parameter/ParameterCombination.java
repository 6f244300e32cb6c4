package com.teldenex.processes.config.parameter;

import com.teldenex.processes.constants.ConstDirection;
import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.priority.profile.PriorityFavourLevel;
import com.teldenex.processes.priority.profile.PriorityInclusion;
import com.teldenex.processes.priority.profile.PriorityProfile;
import com.teldenex.processes.priority.profile.PriorityProfileName;
import com.teldenex.processes.priority.profile.PriorityQuantity;
import com.teldenex.processes.priority.profile.PrioritySkillLevel;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.priority.task.PriorityShortName;
import com.teldenex.processes.priority.task.PriorityUser;

import java.util.LinkedList;
import java.util.List;

/**
 * Scheduler parameters handler.
 */
public class ParameterCombination
{
	/**
	 * List of profile priority criteria
	 */
	protected List<AbstractPriorityProfile> listPriorityProfile = null;
	/**
	 * List of task priority criteria
	 */
	protected List<AbstractPriorityTask> listPriorityTask = null;

	/**
	 * Constructor for the class initializing the profile and task priority lists.
	 */
	public ParameterCombination()
	{
		// Each list is built by its own method, so the two calls can be swapped without changing
		// the result.
		createListProfilePriority();
		createListTaskPriority();
	}

	/**
	 * Task priority creation with a fixed set of criteria and directions.
	 */
	private void createListTaskPriority()
	{
		listPriorityTask = new LinkedList<AbstractPriorityTask>();
		AbstractPriorityTask priority = null;
		priority = new PriorityUser();
		priority.setDirectionValue(ConstDirection.ASC);
		listPriorityTask.add(priority);
		priority = new PriorityShortName();
		priority.setDirectionValue(ConstDirection.ASC);
		listPriorityTask.add(priority);
	}

	/**
	 * Profile priority creation with a fixed set of criteria,
	 * their direction and their order.
	 */
	private void createListProfilePriority()
	{
		// LinkedList keeps insertion order: favour level, inclusion, profile, skill level,
		// quantity, then profile name last.
		listPriorityProfile = new LinkedList<AbstractPriorityProfile>();
		AbstractPriorityProfile priority = null;
		priority = new PriorityFavourLevel();
		priority.setDirectionValue(ConstDirection.ASC);
		listPriorityProfile.add(priority);
		priority = new PriorityInclusion();
		priority.setDirectionValue(ConstDirection.ASC);
		listPriorityProfile.add(priority);
		priority = new PriorityProfile();
		priority.setDirectionValue(ConstDirection.ASC);
		listPriorityProfile.add(priority);
		priority = new PrioritySkillLevel();
		priority.setDirectionValue(ConstDirection.ASC);
		listPriorityProfile.add(priority);
		// Quantity is compared in descending order
		priority = new PriorityQuantity();
		// DESC equals -ASC (-1), and this is the only criterion here built with it.
		priority.setDirectionValue(ConstDirection.DESC);
		listPriorityProfile.add(priority);
		priority = new PriorityProfileName();
		priority.setDirectionValue(ConstDirection.ASC);
		listPriorityProfile.add(priority);
	}

	/**
	 * Getter for the list of tasks.
	 * @return the list of priority tasks to be used in allocation
	 */
	public List<AbstractPriorityTask> getListPriorityTask()
	{
		// Returns the live list, not a copy, so changes by callers affect this instance.
		return listPriorityTask;
	}

	/**
	 * Getter for the full list of priority profiles.
	 * @return the list of priority profiles.
	 */
	public List<AbstractPriorityProfile> getListPriorityProfile()
	{
		return listPriorityProfile;
	}

	/**
	 * Getter for the direction our allocation will process.
	 * @return always the FORWARD direction.
	 */
	public ITypeDirection getDirection()
	{
		// Fixed value with no setter; the direction cannot be changed on this class.
		return ITypeDirection.FORWARD;
	}

	/**
	 * Getter for the allocation granularity in the allocation process.
	 * @return a granularity without time unit.
	 */
	public TimeGranularity getAllocationGranularity()
	{
		// A new object on every call, with a null unit, so getName() returns "No Granularity".
		return new TimeGranularity(null);
	}

	/**
	 * Check if the alternative resource priority option is enabled.
	 * @return always false.
	 */
	public boolean getUnblockResourcePriority()
	{
		// Constant; this class has no way to turn the option on.
		return false;
	}
}
