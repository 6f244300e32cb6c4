package com.teldenex.rcp.simulations.model.jvm.calendar;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.Context;

/**
 * The calendar root of a context. Its mutators are no-ops, so it cannot be renamed, moved,
 * deleted, copied or cloned, and it never reports itself as deleted.
 */
public class JCalendarRoot extends JCalendarFolder {

	public JCalendarRoot(Context context) throws ModelException {
		super(JFacade.getFacadeCalendarRoot(context));
	}

	@Override
	public String getName() {
		return NamingResources.ROOT_CALENDAR;
	}

	@Override
	public void setName(String name) throws ModelException {
	}

	@Override
	public void setParent(AbstractCalendar parent) throws ModelException {
	}

	@Override
	public void delete() throws ModelException {
	}

	@Override
	public boolean isDeleted() {
		return false;
	}

	@Override
	public AbstractCalendar createClone() throws ModelException {
		return null;
	}

	@Override
	public AbstractCalendar copyTo(AbstractCalendar target) throws ModelException {
		return null;
	}
}
