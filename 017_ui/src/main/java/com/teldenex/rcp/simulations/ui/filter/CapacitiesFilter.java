package com.teldenex.rcp.simulations.ui.filter;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.filter.FilterUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds its own copies of the calendar and coefficient lists it was built from, so later changes
 * to the caller's lists are not seen here.
 */
public abstract class CapacitiesFilter implements IFilter {
    
    private List<Calendar> calendars = new LinkedList<Calendar>();
    private List<Coefficient> coefficients = new LinkedList<Coefficient>();

    /**
     * Static function that will provide the string that represents a list of
     * real implementation of INode but more importantly is used by the 
     * {@link CapacitiesFilter#toString()} method. Generic made and placed there
     * to avoid unnecessary code duplication
     * @param nodes the list of nodes to make string from
     * @param profileName the name printed when the list is null
     * @return the string that represents our list
     */
    private static String getStrings(List<? extends INode<?>> nodes, String profileName) {
        // For nodes A and B this yields " [A, B, ]", and a null entry prints as "null". For a null
        // list it yields " [calendars == null]".
        StringBuffer buf = new StringBuffer();
        buf.append(" [");
        if (nodes != null) {
            for (INode<?> inode : nodes) {
                if (inode != null)
                    buf.append(inode.getName());
                else
                    buf.append("null");
                buf.append(", ");
            }
        }
        else {
            buf.append(profileName);
            buf.append(" == null");
        }

        buf.append("]");
        return buf.toString();
    }

    /**
     * Both arguments must be non-null because addAll is called on them. Duplicates and null
     * entries are copied as they are.
     */
    public CapacitiesFilter(List<Calendar> calendars, List<Coefficient> coefficients) {
        this.calendars.addAll(calendars);
        this.coefficients.addAll(coefficients);
    }

    /**
     * @return the calendars, sorted
     */
    @SuppressWarnings("unchecked")
    public List<Calendar> getCalendars() {
        // Sorts the stored list in place on every call and returns that same list, so callers can
        // change the filter's contents.
        FilterUtils.sortCalendars(calendars);
        return calendars;
    }

    /**
     * @return the coefficients, sorted
     */
    @SuppressWarnings("unchecked")
    public List<Coefficient> getCoefficients() {
        FilterUtils.sortCoefficients(coefficients);
        return coefficients;
    }
    
    @Override
    public String toString() {
        StringBuffer value = new StringBuffer(super.toString());
        // Goes through the getters, so printing the filter also sorts its lists.
        value.append(getStrings(getCalendars(), "calendars"));
        value.append(",");
        value.append(getStrings(getCoefficients(), "coefficients"));
        return value.toString();
    }
}
