package com.teldenex.ui.schedule.views.ext;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.ext.calendar.CalendarManager;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.schedule.views.calendar.view.CalendarDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * The calendar manager contributed to com.teldenex.ui.model.calendar: opens the calendar editor
 * for editing or creation and fires the matching global event afterwards.
 */
public class CalendarHandler implements CalendarManager
{

	/** View id of the events fired after an edition. */
	public static final String ID = "com.teldenex.ui.schedule.views.calendar"; //$NON-NLS-1$

	/**
	 * Edit a calendar; the calendar's listeners are told afterwards (its name may have changed).
	 */
	@Override
	public void editCalendar(Shell shell, Calendar calendar)
	{
		final String oldName = calendar.getName();
		if (new CalendarDialog(shell, calendar).open() == Window.OK)
		{
			EventDispatcher.getInstance().fireGlobalEvent(
					new PropertyUpdateEvent(ID, calendar.getContext(), calendar, PropertyType.NAME.toString(), oldName, calendar.getName()));
		}
	}

	/**
	 * Shows a calendar that the model has just created. The callers pass the id of their view as
	 * second argument, which the creation event carries. Cancel removes the new calendar again.
	 */
	@Override
	public void createCalendar(Shell shell, String viewId, Calendar calendar)
	{
		if (new CalendarDialog(shell, calendar).open() == Window.OK)
		{
			EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(viewId, calendar.getContext(), calendar));
		}
		else
		{
			try
			{
				calendar.delete();
			}
			catch (ModelException e)
			{
				ExceptionHandler.showDialog(e);
			}
		}
	}
}
