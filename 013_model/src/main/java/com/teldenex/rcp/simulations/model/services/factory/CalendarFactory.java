package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Factory for calendar entities
 * 
 *
 */
public interface CalendarFactory
{
   /**
    * Creates a new calendar
    * 
    * @param parent
    *        The parent node
    * @return 
    *         The calendar
    * @throws
    *       ModelException Thrown when the parent is not allowed to access the calendar
    */
   public Calendar createCalendar(CalendarFolder parent) throws ModelException;

   /**
    * Creates a new calendar rule
    * @return The calendar rule
    * @throws ModelException When the current user is not allowed to access the rule
    */
   public CalendarRule createCalendarRule() throws ModelException;

   /**
    * Creates a new calendar folder
    * @return The newly create calendar folder
    * @throws ModelException Throws when the current user is not allowed to access the folder
    */
   public CalendarFolder createCalendarFolder() throws ModelException;
   
}
