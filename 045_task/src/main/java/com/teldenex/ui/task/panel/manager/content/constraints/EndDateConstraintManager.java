package com.teldenex.ui.task.panel.manager.content.constraints;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.DateTimeCellEditor;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.util.DateHelper;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.joda.time.DateTime;

/**
 * The column manager is a special class. It deals with special data
 * presentation in the column. After default interaction with column, the event
 * is catch by column manager, which does a special work. Column manager is
 * designed to work with cell editor to display nice edition column.
 */
public class EndDateConstraintManager extends AbstractColumnManager {
	/**
	 * the number of the column which was edited. If -1, no column.
	 * Otherwise, this allows to reedit cell editor at the same position.
	 */
	private int index;

	public EndDateConstraintManager(final ColumnViewer viewer) {
		super(viewer);
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EditingSupport createEditingSupport(final ColumnViewer viewer) {
		return new EditingSupport(viewer) {
			/**
			 * {@inheritDoc}
			 */
			@Override
			protected void setValue(final Object element, final Object value) {
				// Rows that are not tasks are ignored.
				if (!(element instanceof Task)) {
					return;
				}
				try {
					// Clearing the cell removes the constraint rather than storing a null date.
					if (value == null) {
						((Task) element)
								.removeConstraintDate(DateConstraint.NOT_END_AFTER);
					} else {
						// The stored NOT_END_AFTER date is one day after the date shown. Picking
						// the 10th stores the 11th, which getValue and getText turn back into the
						// 10th. All three shifts must stay in step.
						DateTime dueDate = (DateTime) value;
						// the duedate is the next day
						dueDate = dueDate.plusDays(1);

						((Task) element).setConstraintDate(
								DateConstraint.NOT_END_AFTER, dueDate);
					}
				} catch (final ValidationException e) {
					// The warning is posted asynchronously so it opens after the edit completes.
					// The message is copied into the runnable when it is created.
					Display.getCurrent().asyncExec(new Runnable() {
						final String error;
						{
							error = e.getMessage();
						}

						public void run() {
							MessageDialog.openWarning(Display.getCurrent()
									.getActiveShell(),
									Messages.EndDateConstraintManager_validation_error_title,
									error);
						}
					});

				} catch (ModelException e) {
					// error dialog
					ExceptionHandler.showDialog(e);
				}

				// Refresh runs even after a failed edit, so the cell shows the model's value
				// again.
				getViewer().refresh();
				// Records the edited column so the viewer can reopen the editor there. This is
				// skipped when index is -1.
				if (index != -1 && getViewer() instanceof CustomTreeviewer) {
					((CustomTreeviewer) getViewer()).setLastEditedColumn(index);
				}
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected Object getValue(final Object element) {
				if (!(element instanceof Task)) {
					return null;
				}
				DateTime dueDate = ((Task) element)
						.getConstraintDate(DateConstraint.NOT_END_AFTER);
				// A missing constraint stays null. Only a stored date is shifted back by the day
				// added in setValue.
				if (dueDate != null) {
					// display DueDate when it is the last day (not has the next
					// day)
					dueDate = dueDate.minusDays(1);
				}

				return dueDate;
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected CellEditor getCellEditor(final Object element) {
				return new DateTimeCellEditor((Composite) viewer.getControl());
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected boolean canEdit(final Object element) {
				// Only tasks whose edition actions the rights manager allows can be edited.
				if (element instanceof Task
						&& RightsManager.isEditionActionsAllowed((Task) element)) {
					return true;
				}
				return false;
			}
		};

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ColumnLabelProvider createLabelProvider() {
		try {
			return new AbstractLabelProvider() {
				/**
				 * {@inheritDoc}
				 */
				public String getText(final Object element) {
					if (!(element instanceof Task)) {
						return null;
					}
					Task task = ((Task) element);
					// Deleted tasks show no text.
					if (!task.isDeleted()) {
						DateTime date = task
								.getConstraintDate(DateConstraint.NOT_END_AFTER);
						if (date != null) {
							// Same one-day shift as getValue, so the label and the editor show the
							// same date.
							date = date.minusDays(1);
						}

						return LocaleHelper.formatDate(DateHelper.trunk(date));
					} else {
						return null;
					}
				}
			};

		} catch (Exception e) {
			// error dialog
			ExceptionHandler.showDialog(e);
		}
		// Reached only when building the provider throws, after the error dialog.
		return null;
	}

	/**
	 * Stores the edited column index used after setValue. The value -1 means no column.
	 */
	@Override
	public void setIndex(int index) {
		this.index = index;
	}

}
