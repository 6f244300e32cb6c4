package com.teldenex.rcp.simulations.ui.prototypes.datepicker.model;

import org.joda.time.DateTime;

/**
 * Implementation of a {@link IDateTimeModel}.
 *
 * This implementation stores the selected {@link DateTime} into a member variable.
 */
public class DateTimeModel implements IDateTimeModel {

    /** The current selected DateTime. */
    private DateTime dateTime;

    /**
     * The default constructor.
     */
    public DateTimeModel() {
        // Delegates to the main constructor, so a model built this way returns null until a value
        // is set.
        this(null);
    }

    /**
     * The main constructor.
     *
     * @param dateTime The initial dateTime.
     */
    public DateTimeModel(final DateTime dateTime) {
        setDateTime(dateTime);
    }

    /**
     * Sets the selected {@link DateTime}. If <code>dateTime</code> is
     * <code>null</code> the model return <code>null</code>.
     *
     * @param dateTime the selected {@link DateTime} or <code>null</code>.
     */
    public void setDateTime(final DateTime dateTime) {
        // Stored as given with no check; null means that nothing is selected.
        this.dateTime = dateTime;
    }

    /**
     * Return the selected {@link DateTime} or <code>null</code> if no value
     * has been set.
     *
     * @return The selected {@link DateTime} or <code>null</code>.
     */
    public DateTime getDateTime() {
        return dateTime;
    }
}
