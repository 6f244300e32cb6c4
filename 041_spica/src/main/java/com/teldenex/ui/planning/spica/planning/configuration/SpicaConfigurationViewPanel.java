/*
 * Shows planning configuration options in an OptionsConfigurationComposite and keeps it in step
 * with model changes through the EventDispatcher singleton. The constructor registers listeners
 * for creation, deletion, update and replacement of tasks, resources, categories, roles and
 * calendars; each such event enables the composite's update buttons and shows a message that data
 * and planning differ. A Context selection builds a new SpicaConfigurationModel for the composite,
 * and refresh hands over the model it is given. dispose unregisters all five listeners before
 * disposing the composite.
 */
package com.teldenex.ui.planning.spica.planning.configuration;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.spica.planning.configuration.model.SpicaConfigurationModel;
import com.teldenex.ui.planning.spica.planning.configuration.view.OptionsConfigurationComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SpicaConfigurationViewPanel extends ViewPanel<SpicaConfigurationModel>
{

	private static Logger logger = Logger.getLogger( SpicaConfigurationViewPanel.class);
	
	/** UI component */
	private OptionsConfigurationComposite optionsConfigurationComposite;
	
	/**
	 * Each event kind has one listener instance shared by all five model types, so unregister
	 * needs only one call per instance.
	 */
	private CreationListener creationListener = new CreationListener();

	private DeletionListener deletionListener = new DeletionListener();

	private UpdateListener updateListener = new UpdateListener();
	
	private ReplacementListener replacementListener = new ReplacementListener();
	
	private ContextSelectionListener selectionListener = new ContextSelectionListener();
	
	/**
	 * Register to the EventDispatcher to receive the update events.
	 */
	private void register()
	{
		// Creation case
		EventDispatcher.getInstance().registerListener( EventType.CREATION, Task.class, creationListener);
		// Every model type is registered separately; a change to a type not listed here does not
		// mark the configuration as out of sync.
		EventDispatcher.getInstance().registerListener( EventType.CREATION, Resource.class, creationListener);
		EventDispatcher.getInstance().registerListener( EventType.CREATION, Category.class, creationListener);
		EventDispatcher.getInstance().registerListener( EventType.CREATION, Role.class, creationListener);
		EventDispatcher.getInstance().registerListener( EventType.CREATION, Calendar.class, creationListener);
		
		// Deletion Case
		EventDispatcher.getInstance().registerListener( EventType.DELETION, Task.class, deletionListener);
		EventDispatcher.getInstance().registerListener( EventType.DELETION, Resource.class, deletionListener);
		EventDispatcher.getInstance().registerListener( EventType.DELETION, Category.class, deletionListener);
		EventDispatcher.getInstance().registerListener( EventType.DELETION, Role.class, deletionListener);
		EventDispatcher.getInstance().registerListener( EventType.DELETION, Calendar.class, deletionListener);
		
		// Update case
		EventDispatcher.getInstance().registerListener( EventType.UPDATE, Task.class, updateListener);
		EventDispatcher.getInstance().registerListener( EventType.UPDATE, Resource.class, updateListener);
		EventDispatcher.getInstance().registerListener( EventType.UPDATE, Category.class, updateListener);
		EventDispatcher.getInstance().registerListener( EventType.UPDATE, Role.class, updateListener);
		EventDispatcher.getInstance().registerListener( EventType.UPDATE, Calendar.class, updateListener);
			
		// Replacement case
		EventDispatcher.getInstance().registerListener( EventType.REPLACEMENT, Task.class, replacementListener);
		EventDispatcher.getInstance().registerListener( EventType.REPLACEMENT, Resource.class, replacementListener);
		EventDispatcher.getInstance().registerListener( EventType.REPLACEMENT, Category.class, replacementListener);
		EventDispatcher.getInstance().registerListener( EventType.REPLACEMENT, Role.class, replacementListener);
		EventDispatcher.getInstance().registerListener( EventType.REPLACEMENT, Calendar.class, replacementListener);
		
		// Selection case
		EventDispatcher.getInstance().registerListener( EventType.SELECTION, Context.class, selectionListener);

	}
	
	/**
	 * Unregister to the event dispatcher.
	 */
	private void unregister()
	{
		// Passes the same five listener instances that register used.
		EventDispatcher.getInstance().unregisterListener( creationListener);
		EventDispatcher.getInstance().unregisterListener( deletionListener);
		EventDispatcher.getInstance().unregisterListener( updateListener);
		EventDispatcher.getInstance().unregisterListener( replacementListener);
		EventDispatcher.getInstance().unregisterListener( selectionListener);
	}
	
	/**
	 * Registration happens at construction, so listening lasts from the panel's creation until
	 * dispose, not only while the UI exists.
	 */
	public SpicaConfigurationViewPanel()
	{
		// Register to the EventDispatcher
		register();
	}
	
	// ---------------------------------------------------------------------
	// Life cycle
	// ---------------------------------------------------------------------
	
	/**
	 * Create the user interface.
	 */
	protected Composite createUserInterface( Composite parent, int style) 
	{
		// SWT.BORDER is added to whatever style the caller passes.
		optionsConfigurationComposite = new OptionsConfigurationComposite( parent, style | SWT.BORDER);
		return optionsConfigurationComposite;
	}
	
	/**
	 * Update the graphical components with the model passed in parameter
	 */
	@Override
	protected void refresh( SpicaConfigurationModel model) 
	{
		logger.info("==> refresh SpicaConfigurationViewPanel");	
		// refresh can run when the composite does not exist yet or has already been disposed; the
		// model is then dropped.
		if (optionsConfigurationComposite != null) {
			optionsConfigurationComposite.setModel( model);
		}
	}
	
	/**
	 * Dispose the graphical components.
	 */
	protected void dispose() 
	{
		// Unregister comes first so that no event reaches the composite during or after its
		// disposal.
		unregister();
		if (optionsConfigurationComposite!=null) optionsConfigurationComposite.dispose();
		optionsConfigurationComposite = null;
		// The listeners are cleared only after unregister has used them.
		creationListener = null;
		deletionListener = null;
		replacementListener = null;
		updateListener = null;
	}
	
	// ---------------------------------------------------------------------
	// Event listeners
	// ---------------------------------------------------------------------
	
	/* *******************************************************************
	 * 
	 *                      Context selection
	 * 
	 *********************************************************************/
	private class ContextSelectionListener extends GlobalEventListenerAdapter
	{
		public void objectSelected( SelectionEvent e) 
		{
			// A null event is ignored.
			if (e==null) return;
			Object target = e.getTarget();
			// Only Context targets are handled; a selection fired by SpicaPlanningViewPanel's
			// refresh carries the current context and produces a new model here, so no state from
			// the previous model is carried over.
			if (target instanceof Context && optionsConfigurationComposite != null) {
				SpicaConfigurationModel model = new SpicaConfigurationModel( (Context)target);
				optionsConfigurationComposite.setModel( model);				
			}
		}
	}
	
	/* *******************************************************************
	 * 
	 *                      Objects creations
	 * 
	 *********************************************************************/
	
	/**
	 * Creation listener.
	 */
	private class CreationListener extends GlobalEventListenerAdapter
	{
		public void objectCreated( CreationEvent e)
		{
			if( e==null) return;
			// Any creation of a listed type enables the update buttons and shows the out-of-sync
			// message; the other three change listeners do exactly the same and must be kept
			// consistent with this one.
			optionsConfigurationComposite.setEnableUpdateButtons( true);
			optionsConfigurationComposite.setMessage( Messages.SpicaConfigurationViewPanel_data_and_planning_not_synchro, false);
		}
	}

	/* *******************************************************************
	 * 
	 *                      Objects deletions
	 * 
	 *********************************************************************/
	
	/**
	 * Deletion listener.
	 */
	private class DeletionListener extends GlobalEventListenerAdapter
	{
		public void objectDeleted( DeletionEvent e)
		{
			// Deletion is treated exactly like creation.
			if( e==null) return;
			optionsConfigurationComposite.setEnableUpdateButtons( true);
			optionsConfigurationComposite.setMessage( Messages.SpicaConfigurationViewPanel_data_and_planning_not_synchro, false);
		}
	}
	
	/* *******************************************************************
	 * 
	 *                      Objects replacements
	 * 
	 *********************************************************************/
	
	/**
	 * Replacement listener. 
	 */
	private class ReplacementListener extends GlobalEventListenerAdapter
	{
		public void objectReplaced( ReplacementEvent e)
		{
			// Replacement is treated exactly like creation.
			if( e==null) return;
			optionsConfigurationComposite.setEnableUpdateButtons( true);
			optionsConfigurationComposite.setMessage( Messages.SpicaConfigurationViewPanel_data_and_planning_not_synchro, false);
		}
	}
	
	/* *******************************************************************
	 * 
	 *                      Objects updates
	 * 
	 *********************************************************************/

	/**
	 * Update listener. 
	 */
	private class UpdateListener extends GlobalEventListenerAdapter
	{
		public void objectUpdated( PropertyUpdateEvent e)
		{
			// Property updates are treated exactly like creation.
			if( e==null) return;
			optionsConfigurationComposite.setEnableUpdateButtons( true);
			optionsConfigurationComposite.setMessage( Messages.SpicaConfigurationViewPanel_data_and_planning_not_synchro, false);
		}
	}	
}
