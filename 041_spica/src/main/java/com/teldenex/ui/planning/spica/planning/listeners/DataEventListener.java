/*
 * Connects the global event dispatcher to a results view panel. At construction it subscribes to
 * creation events for TaskPlanner objects from one source, and it forwards each created planner to
 * the panel's setModel. terminate drops the panel and unsubscribes.
 */
package com.teldenex.ui.planning.spica.planning.listeners;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.ui.planning.spica.planning.ISpicaResultsViewPanel;

import org.apache.log4j.Logger;

public class DataEventListener extends GlobalEventListenerAdapter {
	
	private static final Logger logger = Logger.getLogger( DataEventListener.class );
	
	private ISpicaResultsViewPanel viewPanel;
	
	public DataEventListener( ISpicaResultsViewPanel viewPanel ) {
		// The panel is kept until terminate clears it.
		this.viewPanel = viewPanel;
		 
		// We only register a listener on the event sent by the configuration model.
		EventDispatcher dispatcher = EventDispatcher.getInstance( );		
		dispatcher.registerListener( "com.teldenex.ui.planning.spica.planning.configuration.model.ConfigurationModel", 
				EventType.CREATION, 
				TaskPlanner.class, 
				this );
	}
	
	
	@Override
	public void objectCreated(CreationEvent event) {
		
		// Null events are ignored; a target of any other type is only logged as an error.
		if (event == null) return;
		final Object target = event.getTarget();
		if (target instanceof TaskPlanner) {
			this.viewPanel.setModel((TaskPlanner)target);
		}
		else {
			logger.error("Planner object is not the expected class; expected 'TaskPlanner'");
		}
	}
	
	public void terminate( ) {
		this.viewPanel = null;
		EventDispatcher.getInstance( ).unregisterListener( this );
	}
	
}
