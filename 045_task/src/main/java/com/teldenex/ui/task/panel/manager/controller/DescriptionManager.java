/*
 * Lets users read and edit a task's description in a viewer column and announces each real change
 * to the rest of the application. A StringEditingSupport bound to the "description" property does
 * the editing, with canEdit narrowing it to tasks that are not deleted, have a parent and pass the
 * rights check. A listener on that support compares old and new values and fires a global
 * PropertyUpdateEvent under the key "desc"; the label provider reads the same property.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedEvent;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedListener;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.StringEditingSupport;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.jface.provider.StringLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Manager for the column 'Description' of a task table.
 */
public class DescriptionManager extends AbstractColumnManager {

	/**
	 * Constructor.
	 * @param tableViewer The table viewer in which the column must be created.
	 */
	public DescriptionManager(final ColumnViewer tableViewer) {

		super(tableViewer);
	}

	@Override
	protected EditingSupport createEditingSupport(final ColumnViewer tableViewer) {

		try {

			StringEditingSupport editingSupport = new StringEditingSupport(tableViewer, Task.class,
					"description") {

				@Override
				protected boolean canEdit(final Object element) {

					if ((element instanceof Task)) {

						Task task = (Task) element;
						if (!task.isDeleted() && RightsManager.isEditionActionsAllowed(task)) {

							// Tasks without a parent stay read-only even when the rights check
							// allows editing.
							if (task.getParent() != null)
								return true;
							else return false;
						} else return false;

					}
					return false;
				}
			};

			editingSupport.addPropertyUpdatedListener(new PropertyUpdatedListener() {

				@Override
				public void propertyUpdated(final PropertyUpdatedEvent event) {

					// Skips edits that leave the value unchanged, so confirming the same text
					// fires no event.
					if (!isSame(event.getNewValue(), event.getOldValue())) {

						Task task = (Task) event.getSource();

						EventDispatcher.getInstance().fireGlobalEvent(
								new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", task.getContext(), task,
										"desc",
										event.getOldValue(),
										event.getNewValue()));
					}
				}
			});

			return editingSupport;

		} catch (Exception e) {

			// If building the support fails, the error is shown and null is returned, leaving the
			// column without an editor.
			ExceptionHandler.showDialog(e);
			return null;
		}
	}

	@Override
	protected ColumnLabelProvider createLabelProvider() {

		try {

			return new StringLabelProvider(Task.class, "description");

		} catch (Exception e) {

			ExceptionHandler.showDialog(e);
			return null;
		}
	}

}
