package com.teldenex.rcp.simulations.ui.prototypes.datepicker.model;

import org.joda.time.DateTime;

/**
 * An interface that define a {@link DateTime} model. This model is used to save your choice on the
 * DateTimePicker.
 */
public interface IDateTimeModel {

    /**
     * Sets the selected {@link DateTime}. If <code>dateTime</code> is
     * <code>null</code> the model return <code>null</code>.
     *
     * @param dateTime the selected {@link DateTime} or <code>null</code>.
     */
    void setDateTime(final DateTime dateTime);

    /**
     * Return the selected {@link DateTime} or <code>null</code> if no value
     * has been set.
     *
     * @return The selected {@link DateTime} or <code>null</code>.
     */
    DateTime getDateTime();

}
