package com.teldenex.services.core.bo;

import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.exception.CoreException;

import java.util.Set;

/**
 * Own schedules are kept apart from those inherited from parents. Adding or removing a schedule
 * may fail with CoreException.
 */
public interface ScheduleOwner {

	/**
	 * Gets own schedules
	 * @return set of schedules
	 */
	Set<Schedule> getSchedules();
	
	/**
	 * Gets inherited schedules
	 * @return set of (inherited) schedules from parent(s)
	 */
	Set<Schedule> getInheritedSchedules();
	
	/**
	 * Adds schedule
	 * @param schedule the schedule to add
	 */
	void addSchedule(Schedule schedule) throws CoreException;
	
	/**
	 * Removes schedule
	 * @param schedule the schedule to remove
	 */
	void removeSchedule(Schedule schedule) throws CoreException;
}
