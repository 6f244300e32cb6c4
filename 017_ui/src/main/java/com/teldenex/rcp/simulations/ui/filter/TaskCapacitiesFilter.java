/*
 * Concrete CapacitiesFilter with no behaviour of its own: the parent copies its calendars and
 * coefficients and sorts them on each get.
 */
package com.teldenex.rcp.simulations.ui.filter;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;

import java.util.List;

public class TaskCapacitiesFilter extends CapacitiesFilter {

    /**
     * Constructor
     */
    public TaskCapacitiesFilter(List<Calendar> calendars, List<Coefficient> coefficients) {
        super(calendars, coefficients);
    }
}
