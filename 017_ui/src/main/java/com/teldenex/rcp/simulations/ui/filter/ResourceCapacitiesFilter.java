/*
 * Concrete CapacitiesFilter with no members of its own; it passes the calendars and coefficients
 * straight to the parent constructor.
 */
package com.teldenex.rcp.simulations.ui.filter;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;

import java.util.List;

public class ResourceCapacitiesFilter extends CapacitiesFilter {

    public ResourceCapacitiesFilter(List<Calendar> calendars, List<Coefficient> coefficients) {
        super(calendars, coefficients);
    }

}
