/*
 * Marker type for the month-and-year controller that adds nothing to IDateTimePicker.
 */
package com.teldenex.rcp.simulations.ui.prototypes.datepicker.controller;

import com.teldenex.rcp.simulations.ui.prototypes.datepicker.view.IDateTimePicker;

public interface IMonthYearPickerController extends IDateTimePicker {
}
