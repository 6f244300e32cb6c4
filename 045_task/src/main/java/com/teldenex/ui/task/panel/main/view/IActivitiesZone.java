package com.teldenex.ui.task.panel.main.view;

import com.teldenex.ui.task.panel.main.model.IActivitiesZoneModel;

/**
 * The interface of the view.<br>
 * From this interface a view point of view the controller does nothing but set the model.
 * 
 */
public interface IActivitiesZone {

    /**
     * Replaces the model the zone shows; the controller keeps it.
     */
    void setModel(final IActivitiesZoneModel newModel);

    IActivitiesZoneModel getModel();
}
