/*
 * Subscribes at construction to selection events for SpicaSchedulingMode sent under the
 * configuration controller's ID, and passes each selected mode to a container composite's
 * setVisibleMode. terminate clears the composite and unsubscribes from the dispatcher.
 */
package com.teldenex.ui.planning.spica.planning.listeners;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.ui.planning.spica.planning.IContainerComposite;
import com.teldenex.ui.planning.spica.planning.configuration.controller.SpicaConfigurationController;
import com.teldenex.ui.planning.spica.preferences.SpicaSchedulingMode;

public class ViewModeListener extends GlobalEventListenerAdapter {

	private IContainerComposite containerComposite;
	
	public ViewModeListener( IContainerComposite composite ) {
		this.containerComposite = composite;
		
		 // We only register a listener on the event sent by the configuration controller.
		EventDispatcher dispatcher = EventDispatcher.getInstance( );
		dispatcher.registerListener( SpicaConfigurationController.ID, EventType.SELECTION, SpicaSchedulingMode.class, this );
	}
	
	@Override
	public void objectSelected(SelectionEvent event) {
		if (event == null) return;
		// Also makes a late event a no-op after terminate, when the composite reference is already
		// null.
		if (this.containerComposite == null) return;
		
		SpicaSchedulingMode mode = (SpicaSchedulingMode) event.getTarget();
		this.containerComposite.setVisibleMode(mode);
	}
	
	public void terminate( ) {
		this.containerComposite = null;
		EventDispatcher.getInstance( ).unregisterListener( this );
	}
	
}
