package com.teldenex.rcp.simulations.ui.prototypes.datepicker.view;

import com.teldenex.rcp.simulations.ui.prototypes.datepicker.model.IDateTimeModel;

/**
 * Implemented by widgets that read and write their selected date through an IDateTimeModel.
 */
public interface IDateTimePicker {

    /**
     * Save the DateTime selected from the IDateTimePicker in model.
     *
     * @param model The model to use.
     */
    void setModel(IDateTimeModel model);

    /**
     * @return The model.
     */
    IDateTimeModel getModel();

}
