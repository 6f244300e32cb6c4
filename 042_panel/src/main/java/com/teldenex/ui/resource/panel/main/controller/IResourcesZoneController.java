package com.teldenex.ui.resource.panel.main.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.resource.panel.main.view.IResourcesZone;

/**
 * Controller for the resources zone.
 *
 */
public interface IResourcesZoneController extends IResourcesZone, GlobalEventListener
{
    /**
     * Must be called to unregister from the Eventing Mechanism.
     */
    void unregister();
}
