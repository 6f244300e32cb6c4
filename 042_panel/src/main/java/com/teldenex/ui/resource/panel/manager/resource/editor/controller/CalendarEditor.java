package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * This class is the calendar's editor, it means it defines the check button for the calendars
 * 
 */
public class CalendarEditor extends EditingSupport {

	/** The calendar. */
	private final Calendar calendar;

	@Override
	protected boolean canEdit(final Object element) {

		if ((this.calendar != null) && (element instanceof Resource) && (RightsManager.isEditionActionsAllowed((Resource) element))) {
			return true;
		}
		return false;
	}

	@Override
	protected CellEditor getCellEditor(final Object element) {
		// A fresh checkbox editor is created per cell; the cast assumes the viewer control is a
		// Composite.
		return new CheckboxCellEditor((Composite) getViewer().getControl());
	}

	@Override
	protected Object getValue(final Object element) {

		if (element instanceof Resource) {
			// Only TriValue.TRUE shows as checked; every other TriValue appears unchecked.
			return ((Resource) element).hasCalendar(this.calendar) == TriValue.TRUE;
		}
		return null;
	}

	@Override
	protected void setValue(final Object element, final Object value) {
		// Non-Boolean values are ignored. The cast relies on canEdit having already limited
		// editing to Resource elements.
		if (value instanceof Boolean) {
			final boolean b = ((Boolean) value).booleanValue();
			final Resource resource = (Resource) element;
			// If a ModelException is thrown partway, the changes and events already made for
			// earlier children stay. The refresh is then skipped and the error is shown in a
			// dialog.
			try {
				if (b) {
					addCalendar(resource, this.calendar);
				} else {
					removeCalendar(resource, this.calendar);
				}

				try {
					// desactive all refreshes
					getViewer().getControl().setRedraw(false);

					// refresh the viewer
					getViewer().refresh();

				} finally {
					// Activate the refreshes again (execute in finally to ensure it is active
					// again even if an exception is thrown)
					getViewer().getControl().setRedraw(true);
				}

			} catch (final ModelException e) {
				ExceptionHandler.showDialog(e);
			}
		}
	}

	/**
	 * Adds a calendar to all the leaves of given resource<br />
	 * Call itself recursively.
	 * 
	 * @param resource the resource
	 * @param calendar the calendar
	 * @throws ModelException
	 */
	private void addCalendar(final Resource resource, final Calendar calendar) throws ModelException {
		// A resource that is not a ResourceSet is only walked through its children. A ResourceSet
		// receives the calendar directly, and its own children are not visited.
		if (!(resource instanceof ResourceSet)) {
			for (final Resource child : resource.getChildren()) {
				addCalendar(child, calendar);
			}
			return; // recursion
		}
		addCalendar((ResourceSet) resource, calendar);
	}

	/**
	 * Add a calendar for the given leaf.<br />
	 * Fire event.
	 * 
	 * @param resource the resource
	 * @param calendar the calendar
	 */
	private void addCalendar(final ResourceSet resource, final Calendar calendar) throws ModelException {
		// The event is fired only after the model call returns, so a failing addCalendar fires
		// nothing.
		resource.addCalendar(calendar);
		// fireEvent
		fireCalendarAdded(resource, calendar);
	}

	/**
	 * Remove the given calendar to all the leaves of given resource<br />
	 * Call itself recursively.
	 * 
	 * @param resource the resource
	 * @param calendar the calendar
	 * @throws ModelException
	 */
	private void removeCalendar(final Resource resource, final Calendar calendar) throws ModelException {
		if (!(resource instanceof ResourceSet)) {
			for (final Resource child : resource.getChildren()) {
				removeCalendar(child, calendar);
			}
			return; // recursion
		}
		removeCalendar((ResourceSet) resource, calendar);
	}

	/**
	 * Remove a calendar for the given leaf.<br />
	 * Fire event.
	 * 
	 * @param resource the resource
	 * @param calendar the calendar
	 * @throws ModelException
	 */
	private void removeCalendar(final ResourceSet resource, final Calendar calendar) throws ModelException {
		resource.removeCalendar(calendar);
		// fireEvent
		fireCalendarRemoved(resource, calendar);
	}

	/**
	 * Fires a global property update event.
	 * 
	 * @param resourceSet The resourceSet
	 * @param calendar the calendar
	 */
	private void fireCalendarAdded(final ResourceSet resourceSet, final Calendar calendar) {
		// The old value is null and the new value is the calendar; the removal event swaps them.
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent(
						"com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController", //$NON-NLS-1$
						resourceSet.getContext(), resourceSet, PropertyType.COEFFICIENT.toString(), null, calendar));
	}

	/**
	 * Fires a global property update event.
	 * 
	 * @param resourceSet The resourceSet
	 * @param calendar the calendar
	 */
	private void fireCalendarRemoved(final ResourceSet resourceSet, final Calendar calendar) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent(
						"com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController", //$NON-NLS-1$
						resourceSet.getContext(), resourceSet, PropertyType.COEFFICIENT.toString(), calendar, null));
	}

	/**
	 * Instantiates a new calendar editor.
	 * 
	 * @param calendar the calendar
	 * @param viewer the viewer
	 */
	public CalendarEditor(final Calendar calendar, final ColumnViewer viewer) {
		super(viewer);
		this.calendar = calendar;
	}

}
