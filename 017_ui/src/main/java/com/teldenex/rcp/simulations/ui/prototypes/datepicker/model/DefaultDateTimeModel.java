package com.teldenex.rcp.simulations.ui.prototypes.datepicker.model;

import org.joda.time.DateTime;

/**
 * A {@link IDateTimeModel} implementation that is initialised with the current date.
 */
public class DefaultDateTimeModel extends DateTimeModel {

    /**
     * The main constructor.
     */
    public DefaultDateTimeModel() {
        // The current instant in the default time zone, taken once when the model is built.
        super(new DateTime());
    }
}
