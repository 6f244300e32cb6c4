/*
 * Folder node in the calendar tree, flagged as a shared, task or resource folder.
 */
package com.teldenex.rcp.simulations.model.services.calendar;

public interface CalendarFolder extends AbstractCalendar {
    
    public boolean isSharedFolder();
    
    public boolean isTaskFolder();
    
    public boolean isResourceFolder();
    
}
