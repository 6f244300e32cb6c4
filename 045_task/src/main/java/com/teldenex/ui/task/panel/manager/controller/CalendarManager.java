package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.jface.provider.CheckboxLabelProvider;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Class managing the calendar column display in the table.
 */
public class CalendarManager extends AbstractColumnManager {

	/**
	 * May be null. canEdit then refuses every element, so the column stays read-only.
	 */
	private final Calendar calendar;

	/**
	 * Constructor.
	 * @param tableViewer The associated table viewer.
	 * @param calendar The calendar associated to this object
	 */
	public CalendarManager(final ColumnViewer tableViewer, final Calendar calendar) {

		super(tableViewer, calendar);
		this.calendar = calendar;
	}

	@Override
	protected EditingSupport createEditingSupport(final ColumnViewer tableViewer) {

		try {

			return new EditingSupport(tableViewer) {

				@Override
				protected boolean canEdit(final Object element) {

					// Milestones never get this checkbox edited. The null check on calendar must
					// stay first, before the cast.
					return calendar != null && (element instanceof Task) && !(element instanceof Milestone)
							&& RightsManager.isEditionActionsAllowed((Task) element);

				}

				@Override
				protected CellEditor getCellEditor(final Object element) {

					return new CheckboxCellEditor((Composite) tableViewer.getControl());
				}

				@Override
				protected Object getValue(final Object element) {

					// Only TriValue.TRUE shows as checked; every other value shows unchecked. The
					// cast assumes canEdit let only tasks through.
					return ((Task) element).hasCalendar(calendar) == TriValue.TRUE;
				}

				@Override
				protected void setValue(final Object element, final Object value) {

					if (value instanceof Boolean) {

						// Read before the model changes. Reading it afterwards would always equal
						// newValue, and the event below would never fire.
						final boolean oldValue = (Boolean) getValue(element);
						final boolean newValue = (Boolean) value;

						Task task = (Task) element;

						try {

							// On a parent, this applies to every SingleTask beneath it, not to the
							// parent itself.
							if (newValue) addCalendar(task, calendar);
							else removeCalendar(task, calendar);

							getViewer().refresh();

							// The event fires only when the checkbox state actually changed. It
							// uses the calendar id as property name, with null old and new values.
							if (!isSame(newValue, oldValue)) {

								EventDispatcher.getInstance().fireGlobalEvent(
									new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", task.getContext(), task, calendar.getId(),
										null, null));
							}

						} catch (ModelException exception) {

							ExceptionHandler.showDialog(exception);
						}

					}
				}
			};

		} catch (Exception e) {
			// When construction fails, a dialog is shown and the column gets no editing support.
			ExceptionHandler.showDialog(e);
			return null;
		}
	}

	@Override
	protected ColumnLabelProvider createLabelProvider() {

		try {

			return new CheckboxLabelProvider(Task.class, "hasCalendar", Calendar.class, getColumnData()) {

				/**
				 * Only tasks show the checkbox; milestones return null.
				 */
				@Override
				public Image getImage(final Object element) {

					if (element instanceof Task && !(element instanceof Milestone))
						return super.getImage(element);
					else return null;

				}
			};

		} catch (Exception e) {

			ExceptionHandler.showDialog(e);
			return null;
		}
	}


	/**
	 * Adds the specified calendar to the specified task.
	 * @param task The task to which the calendar may be added.
	 * @param calendar The calendar to add.
	 * @throws ModelException Thrown if a problem occurs when adding the calendar to the task.
	 */
	private void addCalendar(final Task task, final Calendar calendar) throws ModelException {

		// Calendars are set only on SingleTask instances. Any other task passes the change down to
		// each child recursively, so a non-single task without children changes nothing.
		if (task instanceof SingleTask == false) {

			// Unchecked raw cast. A child that is not a Task fails with ClassCastException during
			// iteration.
			for (Task child : (List<Task>) (List) task.getChildren()) {

				addCalendar(child, calendar);
			}

		} else {

			addCalendar((SingleTask) task, calendar);
		}
	}

	/**
	 * Adds the specified calendar to the specified task.
	 * @param task The task to which the calendar may be added.
	 * @param calendar The calendar to add.
	 * @throws ModelException Thrown if a problem occurs when adding the calendar to the task.
	 */
	private void addCalendar(final SingleTask task, final Calendar calendar) throws ModelException {

		task.addCalendar(calendar);
	}

	/**
	 * Removes the specified calendar from the specified task.
	 * @param task The task from which the calendar may be removed.
	 * @param calendar The calendar to remove.
	 * @throws ModelException Thrown if a problem occurs when removing the calendar from the task.
	 */
	private void removeCalendar(final Task task, final Calendar calendar) throws ModelException {

		// Same recursion as addCalendar: only SingleTask instances are changed.
		if (task instanceof SingleTask == false) {

			for (Task child : (List<Task>) (List) task.getChildren()) {

				removeCalendar(child, calendar);
			}

		} else {

			removeCalendar((SingleTask) task, calendar);
		}
	}

	/**
	 * Removes the specified calendar from the specified task.
	 * @param task The task from which the calendar may be removed.
	 * @param calendar The calendar to remove.
	 * @throws ModelException Thrown if a problem occurs when removing the calendar from the task.
	 */
	private void removeCalendar(final SingleTask task, final Calendar calendar) throws ModelException {

		task.removeCalendar(calendar);
	}
}
