/*
 * Produces facade schedule objects. It can return the global default schedule, create new weekly
 * schedules, rules and folders, or list the stored weekly schedules. Each create method asks
 * DomainFactory for a new core object and wraps it with FacadeObject.FACTORY. A CoreException
 * raised during creation becomes a ServiceTechnicalException tagged DATABASE_WRITE, except for
 * folders, which raise a StorageException instead.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.util.Global;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.ScheduleFolder;
import com.teldenex.services.facade.ScheduleRule;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.factory.ScheduleFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FacadeScheduleFactory implements ScheduleFactory {

	public StandardWeeklySchedule getDefaultSchedule() {
		return FacadeObject.FACTORY.createFacadeStandardWeeklySchedule(Global.getInstance().getDefaultSchedule());
	}

	public com.teldenex.services.facade.StandardWeeklySchedule createStandardWeeklySchedule()
			throws ServiceException {
		try {
			com.teldenex.services.core.bo.schedule.StandardWeeklySchedule swsCreate = DomainFactory.createStandardWeeklySchedule();
			return FacadeObject.FACTORY.createFacadeStandardWeeklySchedule(swsCreate);
		} catch (CoreException e) {
			// The core failure is kept as the cause and reported as a database write error.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	public Set<StandardWeeklySchedule> getSchedules() {
		List<Schedule> sms = QueryCaller.getInstance().getList(Schedule.class, true);

		// Default Schedule must not be akin to the other schedules
		com.teldenex.services.core.bo.schedule.StandardWeeklySchedule ds = Global.getInstance()
				.getDefaultSchedule();
		// When no default schedule is set, nothing is removed and every stored schedule takes part
		// in the filter below.
		if (ds != null) {
			sms.remove(ds);
		}

		Set<StandardWeeklySchedule> set = new HashSet<StandardWeeklySchedule>();

		for (Schedule s : sms) {

			// Only standard weekly schedules pass; any other Schedule subtype is dropped. For
			// example, if the query returns the default schedule, two weekly schedules and one
			// schedule of another type, the result holds two entries.
			if (s instanceof com.teldenex.services.core.bo.schedule.StandardWeeklySchedule) {
				set.add(FacadeObject.FACTORY.createFacadeStandardWeeklySchedule((com.teldenex.services.core.bo.schedule.StandardWeeklySchedule) s));
			}
		}

		return set;
	}

	public ScheduleRule createScheduleRule() throws ServiceException {
		try {
			com.teldenex.services.core.bo.schedule.ScheduleRule standardHoliday = DomainFactory.createScheduleRule();
			return FacadeObject.FACTORY.createFacadeScheduleRule(standardHoliday);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	public ScheduleFolder createScheduleFolder() throws StorageException {
		try {
			com.teldenex.services.core.bo.schedule.ScheduleFolder folder = DomainFactory
					.createScheduleFolder();

			return FacadeObject.FACTORY.createFacadeScheduleFolder(folder);
		} catch (CoreException e) {
			// Folder creation reports a StorageException rather than the technical exception used
			// by the other create methods.
			throw new StorageException(e);
		}
	}

}
