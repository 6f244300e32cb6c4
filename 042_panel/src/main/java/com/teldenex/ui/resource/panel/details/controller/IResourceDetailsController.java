package com.teldenex.ui.resource.panel.details.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.resource.panel.details.view.IResourceDetails;

/**
 * Interface IResourceDetailsController is the controller of a resource details.<p>
 *
 */
public interface IResourceDetailsController extends IResourceDetails, GlobalEventListener {

    /**
     * Unregister this controller.
     */
    void unregister();
}
