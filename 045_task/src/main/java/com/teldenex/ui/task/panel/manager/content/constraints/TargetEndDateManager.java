/*
 * Shows and edits a task's target end date in a viewer column, storing it one day later than the
 * date the user sees. Reading subtracts a day from the stored midnight date, writing adds a day
 * and keeps only the midnight, and the label provider applies the same minus-one-day shift before
 * formatting. The column index given through setIndex is reported to a CustomTreeviewer after each
 * edit.
 */
package com.teldenex.ui.task.panel.manager.content.constraints;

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

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * Manage the target end date column display
 */
public class TargetEndDateManager extends AbstractColumnManager {

	/**
	 * Column position recorded on a CustomTreeviewer after an edit; -1 skips that step, and until
	 * setIndex is called it holds 0.
	 */
	private int index;

	/**
	 * @param viewer
	 *            the column viewer
	 */
	public TargetEndDateManager(final ColumnViewer viewer) {
		super(viewer);
	}

	@Override
	public EditingSupport createEditingSupport(final ColumnViewer viewer) {

		return new EditingSupport(viewer) {

			@Override
			protected void setValue(final Object element, final Object value) {

				if (!(element instanceof Task)) return;

				try {

					if (value != null) {

						DateTime date = (DateTime) value;
						// The stored value is one day ahead of the edited one: picking 14 March at
						// 10:30 stores 15 March at midnight, so the time of day is dropped.
						DateTime interestingDate = date.plusDays(1);
						((Task) element).setTargetEndDate(interestingDate.toDateMidnight());

					} else {

						((Task) element).setTargetEndDate(null);
					}

				} catch (ModelException e) {

					ExceptionHandler.showDialog(e);
				}

				// Runs even when the model rejected the change, so the cell redraws with whatever
				// value the task now holds.
				getViewer().refresh();

				if (index != -1 && getViewer() instanceof CustomTreeviewer) {

					((CustomTreeviewer) getViewer()).setLastEditedColumn(index);
				}
			}

			@Override
			protected Object getValue(final Object element) {

				if (!(element instanceof Task)) return null;

				DateMidnight interestingDate = ((Task) element).getTargetEndDate();
				if (interestingDate == null) return null;
				// Undoes the one-day shift from setValue: a stored 15 March midnight is edited as
				// 14 March 00:00.
				return interestingDate.minusDays(1).toDateTime();
			}

			@Override
			protected CellEditor getCellEditor(final Object element) {

				return new DateTimeCellEditor((Composite) viewer.getControl());
			}

			@Override
			protected boolean canEdit(final Object element) {

				return (element instanceof Task)
						&& RightsManager.isEditionActionsAllowed((Task) element);
			}

		};
	}

	@Override
	protected ColumnLabelProvider createLabelProvider() {

		try {

			return new AbstractLabelProvider() {

				@Override
				public String getText(final Object element) {

					if (!(element instanceof Task)) return null;

					Task task = (Task) element;
					// Deleted tasks show an empty cell, though getValue still returns their date
					// for editing.
					if (task.isDeleted()) return null;

					DateMidnight interestingDate = task.getTargetEndDate();

					if (interestingDate == null) return null;
					else return LocaleHelper.formatDate(DateHelper.trunk(interestingDate.minusDays(1).toDateTime()));
				}

			};

		} catch (Exception e) {

			ExceptionHandler.showDialog(e);
			return null;
		}
	}

	@Override
	public void setIndex(final int index) {

		this.index = index;
	}

}
