/*
 * A Context view panel that hosts a PlanningComposite and, on refresh, announces the display
 * part's current context to other panels by firing a global SelectionEvent through the
 * EventDispatcher singleton. createUserInterface builds the composite and hands the current
 * context to inputChanged right away. dispose releases the composite and clears the reference.
 */
package com.teldenex.ui.planning.spica;

import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class SpicaPlanningViewPanel extends ViewPanel<Context>
{
	public static final Logger logger = Logger.getLogger( SpicaPlanningViewPanel.class);
	
	// Constants ---------------------------------------------------------
	
	/** Panel id */
	private static final String ID = "com.teldenex.ui.planning.spica.SpicaPlanningViewPanel";

	// Structure ---------------------------------------------------------
	private PlanningComposite content;

	// Life cycle  ---------------------------------------------------------
	
	/**
	 * Create the user interface.
	 * @param parent the parent composite
	 * @param style the style
	 * @return the new created composite
	 */	
	protected Composite createUserInterface( Composite parent, int style)
	{
		// getDisplayPart supplies the part that both tab managers of the composite are created
		// with.
		content = new PlanningComposite(parent, style, getDisplayPart());
		// Passes the current context to inputChanged as soon as the widgets exist.
		inputChanged( getDisplayPart().getContext());
		return content;
	}
	
	@Override
	protected void refresh( Context input)
	{
		// The input argument is not read; the context is taken from the display part instead.
		logger.info("==> refresh SpicaPlanningViewPanel");	
		DisplayPart displayPart = getDisplayPart();
		// With no display part or no context, nothing is fired.
		if (displayPart != null) {
			Context context = displayPart.getContext();
			if (context!=null) {
				// Other panels, such as SpicaConfigurationViewPanel, listen for Context selections
				// and rebuild their model from the event target, which here is the current
				// context.
				EventDispatcher.getInstance().fireGlobalEvent( new SelectionEvent( ID, context, context));
			}
		}
	}
		
	/**
	 * Dispose the graphical components.
	 */	
	protected void dispose()
	{
		// The null check makes dispose harmless before creation or when called twice.
		if (content!=null) content.dispose();
		content = null;
	}	
}
