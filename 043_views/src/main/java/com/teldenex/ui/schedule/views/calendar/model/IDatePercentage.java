/*
 * Pairs one date with its capacity value for calendar display.
 */
package com.teldenex.ui.schedule.views.calendar.model;

import org.joda.time.DateTime;

public interface IDatePercentage {

	Double getPercentage();

	DateTime getDate();

}
