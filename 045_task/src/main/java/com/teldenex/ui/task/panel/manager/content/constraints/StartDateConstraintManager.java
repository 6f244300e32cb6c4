/*
 * Displays and edits a task's not-start-before constraint date in a tree column. The label
 * provider prints the truncated, locale-formatted date for tasks that are not deleted. The editing
 * support opens a date-time cell editor when the user has edit rights. On commit it either writes
 * the chosen date to the task or, for a null value, removes the constraint, and then refreshes the
 * viewer. The index stored through setIndex is passed after each edit to a CustomTreeviewer as the
 * last edited column.
 */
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

import org.apache.log4j.Logger;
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
public class StartDateConstraintManager extends AbstractColumnManager {

	private static final Logger logger = Logger
			.getLogger(StartDateConstraintManager.class);
	/**
	 * the number of the column which was edited. If -1, no column.
	 * Otherwise, this allows to reedit cell editor at the same position.
	 */
	private int index;

	public StartDateConstraintManager(final ColumnViewer viewer) {
		super(viewer);
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EditingSupport createEditingSupport(final ColumnViewer viewer) {
		// A new EditingSupport is built on each call. setValue ignores elements that are not a
		// Task, and getValue returns null for them.
		return new EditingSupport(viewer) {
			/**
			 * {@inheritDoc}
			 */
			@Override
			protected void setValue(final Object element, final Object value) {
				if (!(element instanceof Task)) {
					return;
				}
				try {
					// A null value removes the constraint instead of storing a null date. Unlike
					// the end-date column, the chosen start date is stored as-is, with no one-day
					// shift.
					if (value == null) {
						((Task) element)
								.removeConstraintDate(DateConstraint.NOT_START_BEFORE);
					} else {
						((Task) element).setConstraintDate(
								DateConstraint.NOT_START_BEFORE,
								(DateTime) value);
					}
				} catch (final ValidationException e) {
					// The warning is posted with asyncExec, so the dialog opens after setValue
					// returns instead of inside it. The refresh below still runs when validation
					// failed.
					Display.getCurrent().asyncExec(new Runnable() {
						public void run() {
							MessageDialog
									.openWarning(
											Display.getDefault()
													.getActiveShell(),
											Messages.StartDateConstraintManager_validation_error,
											e.getMessage());
						}
					});
				} catch (ModelException e1) {
					// Model errors are only logged here; no dialog is shown to the user.
					logger.error(e1);
				}

				// The refresh runs after every attempt, whether it succeeded or not, so the cell
				// shows whatever constraint the task now holds.
				getViewer().refresh();
				// Only a CustomTreeviewer is told the last edited column; other viewers just get
				// the refresh.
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
				// Returns null when the task has no not-start-before constraint, and that null
				// becomes the editor's initial value.
				return ((Task) element)
						.getConstraintDate(DateConstraint.NOT_START_BEFORE);
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected CellEditor getCellEditor(final Object element) {
				// A fresh DateTimeCellEditor is created for each edit, parented on the viewer's
				// control.
				return new DateTimeCellEditor((Composite) viewer.getControl());
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected boolean canEdit(final Object element) {
				// Only tasks that RightsManager allows to be edited can be changed; every other
				// row is read-only.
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
		// If building the provider throws, an error dialog is shown and null is returned instead
		// of a provider.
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
					// Deleted tasks show an empty cell. For other tasks the constraint date is
					// passed to trunk and formatDate even when it is null.
					if (!task.isDeleted()) {
						return LocaleHelper
								.formatDate(DateHelper.trunk(task
										.getConstraintDate(DateConstraint.NOT_START_BEFORE)));
					} else {
						return null;
					}
				}
			};

		} catch (Exception e) {
			// error dialog
			ExceptionHandler.showDialog(e);
		}
		return null;
	}

	/**
	 * Stores the column position that setValue later reports as the last edited column.
	 */
	@Override
	public void setIndex(int index) {
		this.index = index;
	}

}
