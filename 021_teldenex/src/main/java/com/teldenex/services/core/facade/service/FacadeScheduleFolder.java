/*
 * Presents a core schedule folder as a facade ScheduleFolder, using only the behaviour inherited
 * from FacadeAbstractSchedule.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.ScheduleFolder;

public class FacadeScheduleFolder extends FacadeAbstractSchedule implements ScheduleFolder {

	FacadeScheduleFolder(com.teldenex.services.core.bo.schedule.ScheduleFolder folder) {
		super(folder);
	}

}
