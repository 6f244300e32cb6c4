package com.teldenex.ui.planning.config.panel.view.selection;

import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextTabManager;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;
import com.teldenex.ui.planning.config.panel.view.ConfigurationViewElement;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab controls
 */
public class SelectionTabManager extends AbstractContextTabManager implements ConfigurationViewElement{
	
	/**
	 * This classe's logger
	 */
	private static final Logger logger = Logger.getLogger(SelectionTabManager.class);
	
	/**
	 * The class constructor
	 * 
	 * @param composite The panel's parent
	 * @param style The composite's style
	 * @param context The context to set to the panel
	 */
	public SelectionTabManager(Composite composite, int style, Context context) {
		super(composite, style, context);
		
		commonConstruction();
		
		// The first tab is selected at construction, which is the case setInput reacts to.
		setTabSelectedIndex(0);					
	}
	
	private void commonConstruction(){
		logger.info("creates a SelectionTabManager");
		
		// The event source is created before the tabs so it can be handed to every tab the
		// extension point adds.
		DisplayPart dp = new DisplayPartFactory().createEventSource("com.teldenex.ui.planning.config.panel.main", getModel());

		// add tabs extension Point
		RCPPanelFactory.addTabItems(this,"com.teldenex.ui.planning.config","main",getStyle(),1,dp);
		
		TabManagerColorFactory.setSubInitSimulationTheme(this);
		setAllTabsFont(TFont.TITLE5);
		
	}
	
	/**
	 * Triggers the selection of the selection tab item when the first tab is selected
	 * 
	 * @param input
	 */
	public void setInput(Context input) {		
		// The selection tab is only triggered while the first tab is selected; otherwise nothing
		// happens.
		if (getSelectedTabItemIndex() == 0) {
			getTabItem("com.teldenex.ui.planning.config.panel.selection").onSelect();						//$NON-NLS-1$
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	@Override
	public void refreshUI() {
	}

	public void objectReplaced(ReplacementEvent event) {
	}

	@Override
	public void setController(ConfigurationController controller) {
	}

}
