/*
 * Shows a CapacityManagerView of calendars and coefficients inside a view panel and publishes the
 * ticked ones as a ResourceCapacitiesFilter under the resource filter id. createUserInterface
 * builds the model, view and controller and wires check changes to dispatchFilter. It then
 * registers an inner listener with the global EventDispatcher, and dispose unregisters that
 * listener before releasing the view. The listener refreshes the tree when calendars are imported
 * and ticks new calendars or coefficients whose parent is ticked. It also takes over ticks from
 * the resource manager tab folder, but from a resources list only the first time.
 */
package com.teldenex.rcp.simulations.ui.std.extensions.resources.capacity;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.filter.ResourceCapacitiesFilter;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.action.ResourcesCapacitiesManagerHelpAction;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller.CapacityManagerController;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller.ResourceCapacityViewerFilter;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model.ResourceCapacityManagerModel;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.view.CapacityManagerView;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourcesList;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.INodeCheckBoxTreeViewer;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.widgets.Composite;

/**
 * The Class CapacityResouceFilterViewPanel
 */
public class CapacityResouceFilterViewPanel extends ViewPanel< Context > {

	/** The Logger */
	public static final Logger logger = Logger.getLogger( CapacityResouceFilterViewPanel.class );

	/** The panel id */
	public static final String ID = "com.teldenex.ui.category.panel.resource.filter.capacity";

	/** The listener for global events. */
	private EventListener listener = new EventListener();
	
	/** The panel view. */
	private CapacityManagerView panel;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.ui.commons.rcp.panel.Panel#createUserInterface(org.eclipse.swt.widgets.Composite, int)
	 */
	@Override
	protected Composite createUserInterface( Composite rootEditor, int style ) {
		// The model wraps the display part's context; the controller ties it to the view and is
		// not kept in a field.
		ResourceCapacityManagerModel model = new ResourceCapacityManagerModel( getModel() );
		this.panel = new CapacityManagerView( rootEditor, style );
		
		panel.setHelpAction( new ResourcesCapacitiesManagerHelpAction() );
		// The same id is used as the view id of the filter events this panel fires.
		panel.setID( "com.teldenex.ui.resource.panel.filter" );
		panel.addFilter( new ResourceCapacityViewerFilter() );
		
		new CapacityManagerController( this.getModel(), panel, model );
		panel.addCheckStateListener( new ICheckStateListener() {
			@Override
			public void checkStateChanged( CheckStateChangedEvent event ) {
				dispatchFilter();
			}
		} );

		// Runs once the view exists and before the listener is registered.
		this.inputChanged( getModel() );

		EventDispatcher instance = EventDispatcher.getInstance();
		// The listener is registered only after panel is set, so its handlers can reach the view
		// through getCapacityManagerView; dispose removes this same listener object.
		instance.registerListener( "com.teldenex.ui.resource.panel.manager.tabfolder", listener );
		instance.registerListener( "com.teldenex.ui.import.calendars", listener );
		instance.registerListener( Calendar.class, listener );
		instance.registerListener( List.class, listener );
		instance.registerListener( Coefficient.class, listener );
		
		return panel;
	}

	@Override
	protected void dispose() {
		// Unregistering comes first, so no global event reaches the listener while the view is
		// being disposed.
		EventDispatcher.getInstance().unregisterListener( listener );
		if ( panel != null ) {
			panel.dispose();
		}
		listener = null;
		panel = null;
	}

	// refreshing the view dispatches the current filter
	@Override
	protected void refresh( Context input ) {
		// Sends the current ticks again whenever the panel is refreshed.
		dispatchFilter();
	}

	/**
	 * @return the given model
	 */
	private Context getModel() {
		return ( getDisplayPart().getContext() );
	}

	/**
	 * Gets the capacity manager view.
	 * 
	 * @return the capacity manager view
	 */
	private CapacityManagerView getCapacityManagerView() {
		return this.panel;
	}

	/**
	 * Dispatch filter.
	 */
	protected void dispatchFilter() {
		CapacityManagerView view = getCapacityManagerView();
		// The view is used without a null check, so this relies on createUserInterface having run
		// and dispose not yet having run.
		EventDispatcher.getInstance().fireGlobalEvent( 
			new SelectionEvent( "com.teldenex.ui.resource.panel.filter", getModel(), new ResourceCapacitiesFilter( view.getSelectedCalendarsForResourceManager() , view.getSelectedCoefficients() ) ) );
	}
	/** Number of resource list selections applied; only the first one is taken over. */
	private int hit = 0;
	
	private class EventListener extends GlobalEventListenerAdapter{
		@Override
		public void objectCreated( CreationEvent event ) {
			if ( event != null ) {
			// On a calendar import the checkbox tree is refreshed and fully expanded, guarded
			// against a missing viewer or a disposed tree; handling then goes on to the target
			// checks below.
			if ("com.teldenex.ui.import.calendars".equals(event.getViewId())){
				CapacityManagerView capacityManagerView = getCapacityManagerView();
				if (capacityManagerView != null){
					INodeCheckBoxTreeViewer viewer = capacityManagerView.getViewer();
					if (viewer != null){
						CheckboxTreeViewer checkboxTreeViewer = viewer.getCheckboxTreeViewer();
						if (checkboxTreeViewer != null && !checkboxTreeViewer.getTree().isDisposed()){
							checkboxTreeViewer.refresh();
							checkboxTreeViewer.expandAll();
						}
					}
				}
			}
			Object target = event.getTarget();
			if ( target != null ) {
				if ( target instanceof List || target instanceof Calendar ) {
					List< Object > elements;
					// A non-empty list is walked as it is, while a single calendar or an empty
					// list becomes a one-element list, so an empty list ticks nothing.
					if ( target instanceof List && ! ( ( List< ? > ) target ).isEmpty() ){
						elements = ( List< Object > ) target;
					}
					else {
						elements = new ArrayList< Object >();
						elements.add( target );
					}
					// A new calendar has been created
					CapacityManagerView capacityManagerView = getCapacityManagerView();
					List selectedCalendars = capacityManagerView.getAllCheckedCalendars();
					boolean refresh = false;
					for ( Object o : elements ) {
						if ( o instanceof Calendar ) {
							Calendar c = ( Calendar ) o;
							AbstractCalendar parent = c.getParent();
							// Example: with calendar P ticked, a new child C of P is added to the
							// checked list and refresh is set; children of unticked parents are
							// skipped.
							if ( parent != null && capacityManagerView != null && selectedCalendars.contains( parent ) ) {
								selectedCalendars.add( c );
								refresh = true;
							}
						}
					}
					// The checked calendars and coefficients are merged so that setSelected gets
					// the whole set, and the resource filter is then rebuilt from the view's new
					// selection.
					if ( refresh ) {
						List mergedList = new LinkedList();
						mergedList.addAll( selectedCalendars );
						mergedList.addAll( capacityManagerView.getAllCheckedCoefficients() );
						logger.info( "Set filter on new element : " + mergedList );

						capacityManagerView.setSelected( mergedList );
						logger.info( "Filter = " + capacityManagerView.getSelectedCalendarsForTaskManager() );
						ResourceCapacitiesFilter filter = new ResourceCapacitiesFilter( 
							capacityManagerView.getSelectedCalendarsForResourceManager(), capacityManagerView.getSelectedCoefficients() );
						EventDispatcher.getInstance().fireGlobalEvent( new SelectionEvent( "com.teldenex.ui.resource.panel.filter", getModel(), filter ) );
					}
				}
				
				// A new coefficient is ticked only if its direct parent coefficient is checked;
				// calendars are merged back before setSelected.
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
								ResourceCapacitiesFilter filter = new ResourceCapacitiesFilter( capacityManagerView.getSelectedCalendarsForResourceManager(), 
									capacityManagerView.getSelectedCoefficients() );
								EventDispatcher.getInstance().fireGlobalEvent( new SelectionEvent( "com.teldenex.ui.resource.panel.filter", getModel(), filter ) );
							}
						}
					}
				}
			}
		}	
		}
		
		@Override
		public void objectSelected( SelectionEvent event ) {
			logger.info("objectSelected");
			// Only events from the resource manager tab folder are handled, and each branch also
			// requires this panel's own context as the source.
			if ( "com.teldenex.ui.resource.panel.manager.tabfolder".equals( event.getViewId() ) ) {
				Object target = event.getTarget();
				Context source = event.getSource();
				// A ResourceCapacitiesFilter replaces the ticks outright and fires no event.
				if ( target instanceof ResourceCapacitiesFilter && getModel().equals( source ) ) {
					ResourceCapacitiesFilter filter = ( ResourceCapacitiesFilter ) target;
					CapacityManagerView capacityManagerView = getCapacityManagerView();
					List mergedList = new LinkedList();
					mergedList.addAll( filter.getCalendars() );
					mergedList.addAll( filter.getCoefficients() );
					capacityManagerView.setSelected( mergedList );
				}
				
				// hit lets only the first ResourcesList through: the first event finds hit at 0
				// and applies it, and any later one finds 1 and is skipped. The filter is sent
				// again only when the list brought at least one calendar or coefficient.
				if ( hit == 0 && target instanceof ResourcesList && getModel().equals( source ) ) {
					ResourcesList manager = ( ResourcesList ) target;
					CapacityManagerView capacityManagerView = getCapacityManagerView();
					List mergedList = new LinkedList();
					mergedList.addAll( manager.getCalendars() );
					mergedList.addAll( manager.getCoefficients() );
					capacityManagerView.setSelected( mergedList );
					if ( !mergedList.isEmpty() )
						EventDispatcher.getInstance().fireGlobalEvent( 
							new SelectionEvent( "com.teldenex.ui.resource.panel.filter", getModel(), new ResourceCapacitiesFilter( capacityManagerView.getSelectedCalendarsForResourceManager(), capacityManagerView.getSelectedCoefficients() ) ) );
					
					// hit rises even when the merged list was empty, so an empty first list still
					// uses up the single take-over.
					hit++;
				}
			}
		}
		

	}
}
