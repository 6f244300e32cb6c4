package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient;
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
 * Class managing the Coefficient column display in the table.
 */
public class CoefficientManager extends AbstractColumnManager {

	/**
	 * May be null. canEdit then refuses every element.
	 */
	private final TaskCoefficient taskCoefficient;

	/**
	 * Constructor.
	 * @param tableViewer The associated table viewer.
	 * @param taskCoefficient The taskCoefficient associated to this object
	 */
	public CoefficientManager(final ColumnViewer tableViewer, final TaskCoefficient taskCoefficient) {

		super(tableViewer, taskCoefficient);
		this.taskCoefficient = taskCoefficient;
	}

	@Override
	protected EditingSupport createEditingSupport(final ColumnViewer tableViewer) {

		try {

			return new EditingSupport(tableViewer) {

				@Override
				protected boolean canEdit(final Object element) {

					// Milestones are excluded from editing. The null check must stay ahead of the
					// cast and rights check.
					return taskCoefficient != null && (element instanceof Task) && !(element instanceof Milestone)
							&& RightsManager.isEditionActionsAllowed((Task) element);
				}

				@Override
				protected CellEditor getCellEditor(final Object element) {

					return new CheckboxCellEditor((Composite) tableViewer.getControl());
				}

				@Override
				protected Object getValue(final Object element) {

					// Only TriValue.TRUE counts as checked; any other value shows unchecked. The
					// cast assumes canEdit admitted only tasks.
					return ((Task) element).hasCoefficient(taskCoefficient) == TriValue.TRUE;
				}

				@Override
				protected void setValue(final Object element, final Object value) {

					if (value instanceof Boolean) {

						// Must be read before the model changes. Read afterwards, it would match
						// newValue and no event would fire.
						final boolean oldValue = (Boolean) getValue(element);
						final boolean newValue = (Boolean) value;

						Task task = (Task) element;

						try {

							// On a parent, the change reaches every SingleTask beneath it, never
							// the parent itself.
							if (newValue) addCoefficient(task, taskCoefficient);
							else removeCoefficient(task, taskCoefficient);

							getViewer().refresh();

							// The event fires only when the state changed. It carries the
							// coefficient id as property name and null old and new values.
							if (!isSame(newValue, oldValue)) {

								EventDispatcher.getInstance().fireGlobalEvent(
										new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", task.getContext(),
												task,
												taskCoefficient.getId(),
												null,
												null));
							}

						} catch (ModelException exception) {

							ExceptionHandler.showDialog(exception);
						}

					}
				}
			};

		} catch (Exception e) {
			// On failure, a dialog is shown and the column has no editing support.
			ExceptionHandler.showDialog(e);
			return null;
		}
	}

	@Override
	protected ColumnLabelProvider createLabelProvider() {

		try {

			return new CheckboxLabelProvider(Task.class, "hasCoefficient", TaskCoefficient.class, getColumnData()) {

				@Override
				public Image getImage(final Object element) {

					// Milestones get no checkbox image, matching canEdit, which refuses them.
					if (element instanceof Task && !(element instanceof Milestone)) return super.getImage(element);
					else return null;

				}
			};

		} catch (Exception e) {

			ExceptionHandler.showDialog(e);
			return null;
		}
	}


	/**
	 * Adds the specified task coefficient to the specified task.
	 * @param task The task to which the coefficient may be added.
	 * @param taskCoefficient The task coefficient to add.
	 * @throws ModelException Thrown if a problem occurs when adding the task coefficient to the task.
	 */
	private void addCoefficient(final Task task, final TaskCoefficient taskCoefficient) throws ModelException {

		// Coefficients are set only on SingleTask instances. Other tasks recurse into each child,
		// so a non-single task without children is left unchanged.
		if (task instanceof SingleTask == false) {

			// Unchecked raw cast. A non-Task child fails with ClassCastException during iteration.
			for (Task child : (List<Task>) (List) task.getChildren()) {

				addCoefficient(child, taskCoefficient);
			}

		} else {

			addCoefficient((SingleTask) task, taskCoefficient);
		}
	}

	/**
	 * Adds the specified task coefficient to the specified task.
	 * @param task The task to which the coefficient may be added.
	 * @param taskCoefficient The task coefficient to add.
	 * @throws ModelException Thrown if a problem occurs when adding the task coefficient to the task.
	 */
	private void addCoefficient(final SingleTask task, final TaskCoefficient taskCoefficient) throws ModelException {

		task.addCoefficient(taskCoefficient);
	}

	/**
	 * Removes the specified task coefficient from the specified task.
	 * @param task The task from which the task coefficient may be removed.
	 * @param taskCoefficient The task coefficient to remove.
	 * @throws ModelException Thrown if a problem occurs when removing the task coefficient from the task.
	 */
	private void removeCoefficient(final Task task, final TaskCoefficient taskCoefficient) throws ModelException {

		// Mirrors addCoefficient: only SingleTask instances are changed.
		if (task instanceof SingleTask == false) {
			for (Task child : (List<Task>) (List) task.getChildren()) {

				removeCoefficient(child, taskCoefficient);
			}
		} else {

			removeCoefficient((SingleTask) task, taskCoefficient);
		}
	}

	/**
	 * Removes the specified task coefficient from the specified task.
	 * @param task The task from which the task coefficient may be removed.
	 * @param taskCoefficient The task coefficient to remove.
	 * @throws ModelException Thrown if a problem occurs when removing the task coefficient from the task.
	 */
	private void removeCoefficient(final SingleTask task, final TaskCoefficient taskCoefficient) throws ModelException {

		task.removeCoefficient(taskCoefficient);
	}
}
