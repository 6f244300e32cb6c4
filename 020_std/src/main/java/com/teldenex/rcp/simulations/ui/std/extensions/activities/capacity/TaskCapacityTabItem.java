/*
 * Capacities tab of an activities-profile filter: the user ticks calendars and coefficients, and
 * the ticks are published to task views as a TaskCapacitiesFilter. createComposite builds a
 * CapacityManagerView with its model and controller. It registers this tab with the global
 * EventDispatcher and unregisters it when the view is disposed, and each check change calls
 * dispatchFilter. Incoming events work the other way: selections from the task navigator or
 * manager overwrite the ticks. A newly created calendar or coefficient whose parent is ticked is
 * ticked too, and the filter is sent again.
 */
package com.teldenex.rcp.simulations.ui.std.extensions.activities.capacity;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.ActivitiesProfilesFilterPrimaryTab;
import com.teldenex.rcp.simulations.ui.editors.FixedActivitiesProfilesFilterTab;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.filter.TaskCapacitiesFilter;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.action.ActivitiesCapacitiesManagerHelpAction;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller.CapacityManagerController;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller.TaskCapacityViewerFilter;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model.TaskCapacityManagerModel;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.view.CapacityManagerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

public class TaskCapacityTabItem extends ActivitiesProfilesFilterPrimaryTab implements GlobalEventListener {
	
	private static final Logger logger = Logger.getLogger( TaskCapacityTabItem.class );

	public static final String ID = "com.teldenex.rcp.simulations.ui.std.extensions.activities.capacity.TaskCapacityTabItem";

	/**
	 * Fires only when both the view and the context exist; the help action is set again on every
	 * call that finds a view.
	 */
	public void dispatchFilter() {
		CapacityManagerView view = getCapacityManagerView();
		if ( view != null )
			view.setHelpAction( new ActivitiesCapacitiesManagerHelpAction() );

		Context context = getModel();
		if ( view != null && context != null ) {
			// The task filter id used here is not among the ids this tab registers for in
			// register.
			EventDispatcher.getInstance().fireGlobalEvent(
				new SelectionEvent( "com.teldenex.ui.task.panel.filter", context, new TaskCapacitiesFilter( view.getSelectedCalendarsForTaskManager(), view.getSelectedCoefficients() ) ) );
		}
	}

	/**
	 * Returns null before createComposite has run or when the tab composite is some other widget,
	 * which is why callers check it.
	 */
	private CapacityManagerView getCapacityManagerView() {
		Composite composite = getComposite();
		if ( composite instanceof CapacityManagerView )
			return ( CapacityManagerView ) composite;
		return null;
	}
	@Override
	public void createComposite( Composite parent ) {
		// The controller is not stored; it is built from the context, view and model and left
		// bound to them.
		TaskCapacityManagerModel model = new TaskCapacityManagerModel( getModel() );
		final CapacityManagerView view = new CapacityManagerView( parent, SWT.NONE );
		view.setID( "com.teldenex.ui.task.panel.filter" );
		view.addFilter( new TaskCapacityViewerFilter() );
		new CapacityManagerController( getModel(), view, model );
		setComposite( view );
		// Registration comes after setComposite, so handlers fired from then on can reach the
		// view; the dispose listener below is the only place this tab unregisters.
		register();
		view.addDisposeListener( new DisposeListener() {

			public void widgetDisposed( DisposeEvent e ) {
				unregister();
			}
		} );
		view.addCheckStateListener( new ICheckStateListener() {

			@Override
			public void checkStateChanged( CheckStateChangedEvent event ) {
				dispatchFilter();
			}
		} );
	}
	private void unregister() {
		logger.info( "unregister listener for TaskCapacityTabItem" );
		EventDispatcher.getInstance().unregisterListener( this );
	}
	private void register() {
		logger.info( "register listener for TaskCapacityTabItem" );
		EventDispatcher instance = EventDispatcher.getInstance();
		// Listens by view id for navigator selections, manager selections and calendar imports,
		// and by class for calendars, lists and coefficients.
		instance.registerListener( "com.teldenex.ui.task.panel.navigator", this );
		instance.registerListener( "com.teldenex.ui.task.panel.manager", this );
		
		instance.registerListener( "com.teldenex.ui.import.calendars", this );
		instance.registerListener( Calendar.class, this );
		instance.registerListener( List.class, this );
		instance.registerListener( Coefficient.class, this );
	}

	@Override
	protected void reloadModel() {}

	public TaskCapacityTabItem() {
		super( FixedActivitiesProfilesFilterTab.CAPACITIES, null );
	}

	@Override
	public void objectCreated( CreationEvent event ) {
		logger.info("objectCreated");
			if ( event != null ) {
				
				// A calendar import only refreshes the viewer and returns; no ticks change and no
				// filter is sent.
				if ("com.teldenex.ui.import.calendars".equals(event.getViewId())){
					CapacityManagerView capacityManagerView = getCapacityManagerView();
					capacityManagerView.getViewer().refresh();
					return;
				}
				
				Object target = event.getTarget();
				if ( target != null ) {
					if ( target instanceof List || target instanceof Calendar ) {
						List< Object > elements;
						// A non-empty list is walked as it is. A single calendar, or an empty
						// list, is wrapped in a one-element list, so an empty list contributes
						// only itself and ticks nothing.
						if ( target instanceof List && ! ( ( List< ? > ) target ).isEmpty() ){
							elements = ( List< Object > ) target;
						}
						else {
							elements = new ArrayList< Object >();
							elements.add( target );
						}

						CapacityManagerView capacityManagerView = getCapacityManagerView();
						// The tree model is refreshed before the checked calendars are read.
						capacityManagerView.getViewer().getModel().refresh();
						
						List selectedCalendars = capacityManagerView.getAllCheckedCalendars();
						boolean refresh = false;
						// Example: if calendar P is ticked and a new child C of P arrives, C is
						// added to the checked list and refresh becomes true; a child of an
						// unticked parent stays unticked.
						for ( Object o : elements ) {
							if ( o instanceof Calendar ) {
								Calendar c = ( Calendar ) o;
								AbstractCalendar parent = c.getParent();
								if ( parent != null && capacityManagerView != null && selectedCalendars.contains( parent ) ) {
									selectedCalendars.add( c );
									refresh = true;
								}
							}
						}
						// Coefficients are merged back in so that setSelected receives the full
						// checked set at once, and the filter is then rebuilt from the view's new
						// selection.
						if ( refresh ) {
							List mergedList = new LinkedList();
							mergedList.addAll( selectedCalendars );
							mergedList.addAll( capacityManagerView.getAllCheckedCoefficients() );
							logger.info( "Set filter on new element : " + mergedList );

							capacityManagerView.setSelected( mergedList );
							logger.info( "Filter = " + capacityManagerView.getSelectedCalendarsForTaskManager() );
							TaskCapacitiesFilter filter = new TaskCapacitiesFilter( capacityManagerView.getSelectedCalendarsForTaskManager(), capacityManagerView.getSelectedCoefficients() );
							EventDispatcher.getInstance().fireGlobalEvent( new SelectionEvent( "com.teldenex.ui.task.panel.filter", getModel(), filter ) );
						}
					}
					// Checked on its own, apart from the calendar branch: a new coefficient is
					// ticked only when its direct parent coefficient is ticked.
					if ( target instanceof Coefficient ) {
						Coefficient c = ( Coefficient ) target;
						Coefficient parent = c.getParent();
						if ( parent != null ) {
							CapacityManagerView capacityManagerView = getCapacityManagerView();
							if ( capacityManagerView != null ) {
								List selectedCalendars = capacityManagerView.getAllCheckedCoefficients();
								if ( selectedCalendars.contains( parent ) ) {
									selectedCalendars.add( c );
									List mergedList = new LinkedList();
									mergedList.addAll( selectedCalendars );
									mergedList.addAll( capacityManagerView.getAllCheckedCalendars() );
									capacityManagerView.setSelected( mergedList );
									TaskCapacitiesFilter filter = new TaskCapacitiesFilter( capacityManagerView.getSelectedCalendarsForTaskManager(), capacityManagerView.getSelectedCoefficients() );
									EventDispatcher.getInstance().fireGlobalEvent( new SelectionEvent( "com.teldenex.ui.task.panel.filter", getModel(), filter ) );
								}
							}
						}
					}
				}
			
		}

	}

	/**
	 * Deletions are only logged; ticks are not changed here.
	 */
	@Override
	public void objectDeleted( DeletionEvent event ) {
		logger.info("objectDeleted");
	}

	@Override
	public void objectSelected( SelectionEvent event ) {
		// Only navigator or manager selections for this tab's own context are applied; events for
		// any other context are ignored.
		if ( event == null )
			return;
		Context model = getModel();
		if ( model == null )
			return;

		String viewId = event.getViewId();
		Object target = event.getTarget();
		Context source = event.getSource();
		
		// viewId is called on directly, so every event reaching this point needs a non-null view
		// id.
		if ( viewId.equals( "com.teldenex.ui.task.panel.navigator" ) && model.equals( source ) ) {
			if ( target instanceof ITasksList ) {
				ITasksList manager = ( ITasksList ) target;
				CapacityManagerView capacityManagerView = getCapacityManagerView();
				List mergedList = new LinkedList();
				mergedList.addAll( manager.getCalendars() );
				mergedList.addAll( manager.getCoefficients() );
				logger.info( "set filter from project manager " + mergedList );
				// Replaces the ticks with the navigator's calendars and coefficients; this method
				// fires no filter event itself.
				capacityManagerView.setSelected( mergedList );
				
			}
		}
		else if ( "com.teldenex.ui.task.panel.manager".equals( viewId ) && model.equals( source ) ) {
			// From the task manager, the ticks are replaced in the same way from the calendars and
			// coefficients carried by its filter.
			if ( target instanceof TaskCapacitiesFilter ) {
				TaskCapacitiesFilter filter = ( TaskCapacitiesFilter ) target;
				CapacityManagerView capacityManagerView = getCapacityManagerView();
				List mergedList = new LinkedList();
				mergedList.addAll( filter.getCalendars() );
				mergedList.addAll( filter.getCoefficients() );
				logger.info( "set filter from task manager " + mergedList );
				capacityManagerView.setSelected( mergedList );
			}
		}
	}

	@Override
	public void objectUpdated( PropertyUpdateEvent event ) {
	
	}

	@Override
	public void objectReplaced( ReplacementEvent event ) {
		
	}

}
