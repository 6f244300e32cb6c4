package com.teldenex.ui.schedule.views.calendar.view;

/**
 * Brief views of Calendar shall have this interface
 */
public interface ICalendarBriefView  {
}
