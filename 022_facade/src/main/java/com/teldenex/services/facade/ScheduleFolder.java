package com.teldenex.services.facade;

/**
 * A calendar folder is a parent of schedule allowing the validation of all contained schedules.
 * 
 * 
 */
public interface ScheduleFolder extends AbstractSchedule {
}
