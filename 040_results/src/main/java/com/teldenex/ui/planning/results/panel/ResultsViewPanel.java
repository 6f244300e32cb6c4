/*
 * Builds the results view as a dynamic tab manager obtained from RCPPanelFactory for a plugin id
 * and panel key, gives it the sub-results theme and a title font, and selects the first tab.
 * createUserInterface reads the display part's context before the manager exists and passes it to
 * inputChanged only after the manager is built and styled. refresh does nothing, and dispose
 * releases the manager and clears the field.
 */
package com.teldenex.ui.planning.results.panel;

import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * Results view panel.
 */
public class ResultsViewPanel extends ViewPanel<Context> {

	//////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTANTS /////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	//--------------------------------------------------------------------------------------------
	public static final Logger logger = Logger.getLogger(ResultsViewPanel.class);

	/** The manager. */
	private DefaultDynTabManager manager;

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#createUserInterface(org.eclipse.swt.widgets.Composite, int)
	 */
	@Override
	protected Composite createUserInterface(Composite parent, int style) {
		
		// Logged once per call, before the tab manager is created.
		logger.info("Instanciating manager");
		
		// The context is read before building the manager and can be null, in which case no input
		// is loaded.
		final Context context = getDisplayPart().getContext();
		
		// The manager stored here is the panel's root widget and the only state that dispose later
		// releases.
		manager = RCPPanelFactory.createTabManager(
				"com.teldenex.ui.planning.results", "results.panel", //$NON-NLS-1$ //$NON-NLS-2$
				parent, style, getDisplayPart());
		
		// Set theme
		TabManagerColorFactory.setSubResultsTheme(manager);
		
		// Set tabs font
		manager.setAllTabsFont(TFont.TITLE5.font());
		
		// Set the select Tab index to 0
		manager.setTabSelectedIndex(0);
		
		// Load the context
		if (context != null) {
			// Runs only after the manager is created, themed and has tab 0 selected; with a null
			// context the tabs stay as the factory built them.
			inputChanged(context);
		}
		
		// The tab manager itself is returned as the composite the ViewPanel hosts.
		return manager;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#dispose()
	 */
	@Override
	protected void dispose() {
		// Guards against dispose running before createUserInterface, or running twice.
		if (manager != null) {
			// Disposing the manager releases its tabs with it.
			manager.dispose();
		}
		// Clearing the field makes a second dispose call a no-op.
		manager = null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.panel.ViewPanel#refresh(com.teldenex.rcp.simulations.model.services.context.Context)
	 */
	@Override
	protected void refresh(Context input) {
		// Nothing to do : done when initializing the manager in createUserInterface
	}
	
}
