/*
 * Hosts a skill filter widget inside a view panel and publishes the skills the user has picked as
 * a global selection event. createUserInterface builds the SkillsFilter and then pushes the
 * display part's context through inputChanged. refresh re-sends the current pick through
 * dispatchFilter, which sends nothing once dispose has cleared the widget.
 */
package com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.resources.skills.filter;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.activities.skills.action.ResourcesSkillsFilterHelpAction;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.SkillFilterComposite;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.SkillsFilter;
import com.teldenex.rcp.simulations.ui.views.skills.model.SkillsList;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * The Class SkillResouceFilterViewPanel
 */
public class SkillResouceFilterViewPanel extends ViewPanel< Context > {

	/** The Logger */
	public static final Logger logger = Logger.getLogger( SkillResouceFilterViewPanel.class );

	/** The panel id */
	public static final String ID = "com.teldenex.ui.category.panel.resource.filter.skills";

	/** The panel view. */
	private SkillsFilter panel;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.ui.commons.rcp.panel.Panel#createUserInterface(org.eclipse.swt.widgets.Composite, int)
	 */
	@Override
	protected Composite createUserInterface( Composite rootEditor, int style ) {
		// The same ID is handed to the widget and later used as the view id of every
		// SelectionEvent this panel fires.
		panel = new SkillsFilter( rootEditor, ID );
		panel.setHelpAction( new ResourcesSkillsFilterHelpAction() );
		
		// Runs only after panel is assigned, so any dispatchFilter reached from here finds the
		// widget instead of returning early on null.
		this.inputChanged( getModel() );

		return panel;
	}

	@Override
	protected void dispose() {
		if (panel != null) {
			panel.dispose();
		}
		// Clearing the field turns later refresh calls into no-ops rather than reads of a disposed
		// widget.
		panel = null;
	}
	// refreshing the view dispatches the current filter
	@Override
	protected void refresh( Context input ) {
		dispatchFilter();
	}

	/**
	 * @return the given model
	 */
	private Context getModel() {
		return ( getDisplayPart().getContext() );
	}

	/**
	 * Gets the skill filter composite.
	 * 
	 * @return the skill filter panel
	 */
	private SkillsFilter getSkillFilterComposite() {
		return this.panel;
	}

	/**
	 * Dispatch filter.
	 */
	protected void dispatchFilter() {
		SkillsFilter view = getSkillFilterComposite();
		if ( view == null )
			return;

		// Only the selected simple-skill leaves go into the new SkillsList, read through
		// SkillFilterComposite.
		final SkillsList filter = SkillsList.getNewInstance( ( ( SkillFilterComposite ) ( Object ) view ).getSelectedSimpleSkillsLeaves() );
		
		// The current context is the event source, so receivers can tell which context the
		// selection belongs to.
		EventDispatcher.getInstance().fireGlobalEvent( new SelectionEvent( ID, getModel(), filter ) );
	}

}
