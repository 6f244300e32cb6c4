package com.teldenex.services.core.data.xml.tag.v3_6.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

/**
 * digester implementation for tag {@link StandardWeeklyScheduleTag}.
 */
public class StandardWeeklyScheduleTag
        extends com.teldenex.services.core.data.xml.tag.v3_5.description.StandardWeeklyScheduleTag {

    /**
     * Default empty constructor.
     */
    public StandardWeeklyScheduleTag() {
        super();
    }

    /**
     * Constructor with a model object.
     *
     * @param mo the model object wrapped by this tag
     */
    public StandardWeeklyScheduleTag(final ModelObject mo) {
        super(mo);
    }

    /**
     * @param value
     *            the string presenting the start date.
     */
    public void setStartDate(final String value) {
        // sm comes from the superclass; when it is null the date attribute is ignored without any
        // error.
        if (sm == null) {
            return;
        }
        // Conversion failures are reported to the digester context rather than thrown, so parsing
        // goes on with the start date unset.
        try {
            // The cast expects the date converter to return a DateMidnight; any other type throws
            // ClassCastException, which is not caught.
            sm.setStartDate(
                    DigesterContext.getDataConverter().getDateConverter().backTo(value));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    /**
     * @param value
     *            the string presenting the end date.
     */
    public void setEndDate(final String value) {
        // Same guard and error handling as setStartDate.
        if (sm == null) {
            return;
        }
        try {
            sm.setEndDate(
                    DigesterContext.getDataConverter().getDateConverter().backTo(value));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }
}
