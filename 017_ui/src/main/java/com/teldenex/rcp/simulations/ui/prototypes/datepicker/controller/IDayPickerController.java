/*
 * Marker type for the day-grid controller that adds nothing to IDateTimePicker.
 */
package com.teldenex.rcp.simulations.ui.prototypes.datepicker.controller;

import com.teldenex.rcp.simulations.ui.prototypes.datepicker.view.IDateTimePicker;

public interface IDayPickerController extends IDateTimePicker {
}
