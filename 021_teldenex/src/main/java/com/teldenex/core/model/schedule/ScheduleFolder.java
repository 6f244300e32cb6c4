package com.teldenex.core.model.schedule;

import com.teldenex.services.persistence.dao.schedule.DAOScheduleFolder;

/**
 * A schedule node that only groups other schedules.
 */
public class ScheduleFolder extends AbstractSchedule implements DAOScheduleFolder {
}
