/*
 * Controller for the activities zone: a zone that also receives global model events and can detach
 * from their dispatcher.
 */
package com.teldenex.ui.task.panel.main.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.task.panel.main.view.IActivitiesZone;

public interface IActivitiesZoneController extends IActivitiesZone,
		GlobalEventListener {

	/**
	 * Unregisters from the
	 * {@link com.teldenex.rcp.simulations.model.event.EventDispatcher}.
	 */
	public void unregister();
}
