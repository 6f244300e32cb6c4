/*
 * Controller type for the holidays view, adding nothing to IBankHollidays.
 */
package com.teldenex.ui.schedule.views.holiday.controller;

import com.teldenex.ui.schedule.views.holiday.view.IBankHollidays;

public interface IBankHolidaysController extends IBankHollidays {
}
