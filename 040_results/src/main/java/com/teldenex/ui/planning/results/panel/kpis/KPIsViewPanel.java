package com.teldenex.ui.planning.results.panel.kpis;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.results.panel.kpis.model.KPIsModel;
import com.teldenex.ui.planning.results.panel.kpis.view.KPIsComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * KPIs view panel.
 * 
 */
public class KPIsViewPanel extends ViewPanel<ResourcePlanner> 
{
    public static final Logger logger = Logger.getLogger(KPIsViewPanel.class);
    
    /** KPIsComposite : KPIs panel. */
    private KPIsComposite panel = null;
    
    /** Event Listener for creation events */
    private EventListener listener = new EventListener();
	
    /**
	 * Constructor.
	 */
	public KPIsViewPanel() {
		// Registered at construction, before the interface exists. A creation event can therefore
		// arrive while the panel is still null; setKPIsModel only logs in that case.
		EventDispatcher.getInstance().registerListener("com.teldenex.ui.planning.config.panel.main", listener); //$NON-NLS-1$
	}
    
	/**
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#createUserInterface(org.eclipse.swt.widgets.Composite, int)
	 */
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		
	    // Create KPIsViewPanel
		panel = new KPIsComposite(parent, style);
	    
	    // Set KPIs model
	    setKPIsModel(getModel());
	    
	    // Return this panel
	    return panel;
	}
	
	/**
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#dispose()
	 */
	@Override
	protected void dispose() {
	    if (panel != null) {
            panel.dispose();
        }
        panel = null;
        // Pairs with the registration in the constructor. The field is nulled afterwards, so no
        // further events reach this panel through it.
        EventDispatcher.getInstance().unregisterListener(listener);
        listener = null;
	}
	
	/**
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#refresh(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner)
	 */
	@Override
	protected void refresh(ResourcePlanner last_planner) {
	    logger.info("refresh KPIsViewPanel");
	    
	    // The argument is a ResourcePlanner, so this calls the planner overload directly and does
	    // not go through the context.
	    setKPIsModel(last_planner);
	}
	
	/**
	 * @return The model
	 */
	private Context getModel() {
	    
	    // Get Model
        Context model = getDisplayPart().getContext();
        
        // Return model
        return model != null && !model.isDeleted() ? model : null;
	}
	
    /**
     * Sets the KPIs model from the last planner of the given context.
     */
    private void setKPIsModel(Context model) {
        
        // A null context, including a deleted one turned into null by getModel, only logs and
        // leaves the current KPIs model in place.
        if (model != null) {
            // Get last Planner
            ResourcePlanner last_planner = model.getLastPlanner();
            // Overload resolution picks the ResourcePlanner variant, so this is not a recursive
            // call.
            setKPIsModel(last_planner);
        }
        else {
            logger.info("context == null");
        }
    }
    
    /**
     * Sets the KPIs model from the given planner.
     */
    private void setKPIsModel(ResourcePlanner last_planner) {
        
        // A new KPIsModel is built only when both the planner and the composite exist. Otherwise
        // the call logs and changes nothing.
        if (last_planner != null) {
            // Get delegate component
            if(panel != null) {

                // Set KPIs model
                panel.setModel(new KPIsModel(last_planner));
                
            }
            else {
                 logger.info("panel == null");
            }
        }
        else {
            logger.info("lastPlanner == null");
        }
    }
	
	/**
	 * Listener for creation events
	 */
	private class EventListener extends GlobalEventListenerAdapter 
	{
		public EventListener() {
		}

		/**
		 * @see com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter#objectCreated(com.teldenex.rcp.simulations.model.event.CreationEvent)
		 */
		@Override
		public void objectCreated(CreationEvent event) {
			if (event != null) {
				
				/*Get source context object*/
				final Context source = event.getSource();
				// Only events whose source equals this part's own non-deleted context are handled.
				// Events for any other context, or after that context is deleted, are logged and
				// ignored.
				if (source != null && source.equals(getModel())) {
					
				    // Get last planner
				    ResourcePlanner newPlanner = source.getLastPlanner();
					
					// A null planner is logged and the view keeps its previous input.
					if (newPlanner != null) {
						// Planning has changed : refresh the view
						inputChanged(newPlanner);
			        }
			        else {
			            logger.error("newPlanner == null");
			        }
					
				} else {
					logger.error("Context source == null || Context source not equals DisplayPart Context");
				}
			} else {
				logger.error("event == null");
			}
		}
		
	}

}
