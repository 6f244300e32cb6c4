package com.teldenex.rcp.simulations.model.jvm.calendar;

import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.validators.calendar.AbstractCalendarValidator;
import com.teldenex.rcp.simulations.model.validators.calendar.CalendarFolderValidator;
import com.teldenex.services.facade.ScheduleFolder;

/**
 * Model calendar folder over a facade schedule folder. The task, resource and shared folders are
 * the fixed folders that the calendar root holds.
 */
public class JCalendarFolder extends JAbstractCalendar implements CalendarFolder {

	public JCalendarFolder(ScheduleFolder folder) throws ModelException {
		super(folder);
	}

	/**
	 * A folder is in use when one of its children is.
	 */
	@Override
	public boolean isUsed() {
		for (AbstractCalendar child : getChildren()) {
			if (child.isUsed())
				return true;
		}
		return false;
	}

	@Override
	public boolean isSharedFolder() {
		return isFixedFolder(getInnerObject(), SHARED_FOLDER);
	}

	@Override
	public boolean isTaskFolder() {
		return isFixedFolder(getInnerObject(), TASK_FOLDER);
	}

	@Override
	public boolean isResourceFolder() {
		return isFixedFolder(getInnerObject(), RESOURCE_FOLDER);
	}

	@Override
	protected AbstractCalendarValidator getValidator() {
		return CalendarFolderValidator.getInstance();
	}

	@Override
	public ScheduleFolder getInnerObject() {
		return (ScheduleFolder) getFacadeObject();
	}
}
