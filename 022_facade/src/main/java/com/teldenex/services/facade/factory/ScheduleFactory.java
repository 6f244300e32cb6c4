package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.ScheduleFolder;
import com.teldenex.services.facade.ScheduleRule;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Set;

/* ---------------------------------------------------------------------------
 *
 * Interface ScheduleFactory
 *
 * Schedule factory for the user side.
 *
 * --------------------------------------------------------------------------- */

public interface ScheduleFactory {

    /**
     * Returns the default schedule.
     *
     */

    public StandardWeeklySchedule getDefaultSchedule();

    /**
     * Creates and returns a new weekly-based schedule object associated with the
     * current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public StandardWeeklySchedule createStandardWeeklySchedule() throws ServiceException;

    /**
     * Returns the set of weekly-based schedules disposed at the root
     * of folder bin. The order of the returned objects depends on the
     * management of selected folders.
     *
     */

    public Set<StandardWeeklySchedule> getSchedules();

    /**
     * Creates and returns a new schedule rule object associated with the
     * current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public ScheduleRule createScheduleRule() throws ServiceException;

    /**
     * Creates and returns a new schedule folder object associated with the
     * current user.
     *
     * @throws StorageException if the service fails
     *
     */

    public ScheduleFolder createScheduleFolder() throws StorageException;
}
