/*
 * Builds the reports view as a tab manager that RCPPanelFactory creates from the plugin and panel
 * identifiers, then seeds it with the context's current planner through inputChanged. refresh does
 * nothing, so later planner changes are not pushed by this class.
 */
package com.teldenex.ui.planning.spica.planning.reports;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class SpicaReportViewPanel extends ViewPanel<TaskPlanner> {
	
	public static final Logger logger = Logger.getLogger( SpicaReportViewPanel.class);
	
	private DefaultDynTabManager manager;

	@Override
	protected Composite createUserInterface( Composite displayParent, int style ) {
		logger.info("Instanciating manager");
		// The context is read before the manager exists but used only after it is built.
		final Context context = getDisplayPart().getContext();
		
		manager = RCPPanelFactory.createTabManager("com.teldenex.ui.planning.spica", "reports.panel", displayParent, style, getDisplayPart( ) );
			
		manager.setAllTabsFont(TFont.TITLE5.font());
		manager.setTabSelectedIndex(0);
		manager.setSize(1800, 1800);
		// Without a context, no initial planner is set.
		if(context!=null) {
			inputChanged(context.getCurrentPlanner());
		}
		return manager;
	}

	@Override
	protected void dispose() {
		if(manager != null) {
			manager.dispose();
		}
		manager = null;
	}

	@Override
	protected void refresh(TaskPlanner model) {
		
	}
}
