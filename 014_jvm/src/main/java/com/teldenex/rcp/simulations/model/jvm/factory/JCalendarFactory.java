/*
 * Builds calendar model elements: a calendar placed in a folder, a calendar rule, and a calendar
 * folder. Each method gets a technical object from the schedule factory, reached through the
 * service facade held by JUtilities. It wraps that object into the model type through JFactory and
 * turns any ServiceException into a ModelException. Only the calendar path goes further: it sets a
 * default weekly schedule, a generated name and a folder, then refreshes the index.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarIndexer;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.CalendarFactory;
import com.teldenex.rcp.simulations.model.services.naming.CreateNamingStrategy;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * Factory for Java calendar elements
 */
public class JCalendarFactory implements CalendarFactory
{
    /**
     * {@inheritDoc}
     * 
     * @see com.teldenex.rcp.simulations.model.services.factory.CalendarFactory#createCalendar(com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder)
     */
    @Override
    public Calendar createCalendar(final CalendarFolder calendarFolder)
            throws ModelException
    {
        // The folder is required because the new calendar is added to it; a null folder fails
        // before any service call, as a ModelException carrying the method name and a
        // NullPointerException.
        if (calendarFolder == null)
        {
            throw new ModelException("createCalendar", new NullPointerException());
        }

        // No calendar outside of a context
        if (calendarFolder.getContext() == null)
        {
            // A folder with no context gives null instead of an exception and nothing is created,
            // so callers must check the result before using it.
            return null;
        }

        try
        {
            // Standard weekly schedule
            StandardWeeklySchedule weeklySchedule = JUtilities.getInstance().getServiceFacade().getFactory().getScheduleFactory().createStandardWeeklySchedule();

            // Default weekly capacities
            double[] capacities =
            { 1d, 1d, 1d, 1d, 1d, 0d, 0d };

            // Seven capacity values are stored on the schedule, five of 1 followed by two of 0;
            // the array is built anew on each call.
            weeklySchedule.setCapacities(capacities);

            // Create a calendar on this weekly schedule
            Calendar calendar = JFactory.createCalendar(weeklySchedule);

            // Default name
            calendar.setName(CreateNamingStrategy.getInstance().getName(calendar));

            // Add in folder
            calendarFolder.addChild(calendar);

            // Refresh
            CalendarIndexer.refresh(calendar);

            // The calendar is named and added to the folder before CalendarIndexer.refresh runs,
            // so the refresh works on an element that already has both.
            return calendar;
        }
        catch (ServiceException e)
        {
            // Any ServiceException raised inside the try block is wrapped, so callers handle only
            // ModelException; steps already done, such as adding to the folder, are not rolled
            // back here.
            throw new ModelException(e);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.teldenex.rcp.simulations.model.services.factory.CalendarFactory#createCalendarRule()
     */
    @Override
    public CalendarRule createCalendarRule() throws ModelException
    {
        // No folder or context is needed; the rule is returned without a name or parent set here.
        try
        {
            // Create the technical model of calendar rule
            com.teldenex.services.facade.ScheduleRule technicalModelCalendarRule = JUtilities.getInstance().getServiceFacade().getFactory().getScheduleFactory().createScheduleRule();

            // Create the business element of calendar rule
            return JFactory.createCalendarRule(technicalModelCalendarRule);
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.teldenex.rcp.simulations.model.services.factory.CalendarFactory#createCalendarFolder()
     */
    @Override
    public CalendarFolder createCalendarFolder() throws ModelException
    {
        // Unlike the calendar above, the folder is returned without a parent, a name or an index
        // refresh.
        try
        {
            // Create the technical model of calendar folder
            com.teldenex.services.facade.ScheduleFolder technicalModelScheduleFolder = JUtilities.getInstance().getServiceFacade().getFactory().getScheduleFactory().createScheduleFolder();

            // Create the business element of calendar folder
            return JFactory.createCalendarFolder(technicalModelScheduleFolder);
        }
        catch (ServiceException e)
        {
            throw new ModelException(e);
        }
    }
}
