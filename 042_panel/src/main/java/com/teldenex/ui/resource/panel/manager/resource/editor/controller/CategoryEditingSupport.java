package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.category.Category;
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
 * This class is the category's editor, it means it defines the check button for the categories
 * 
 */
public class CategoryEditingSupport extends EditingSupport {

	/** The category. */
	private final Category category;

	@Override
	protected boolean canEdit(final Object element) {

		// Editing needs a category, a Resource element and edit rights for that resource.
		if ((this.category != null) && (element instanceof Resource) && (RightsManager.isEditionActionsAllowed((Resource) element))) {
			return true;
		}
		return false;
	}

	@Override
	protected CellEditor getCellEditor(final Object element) {
		return new CheckboxCellEditor((Composite) getViewer().getControl());
	}

	@Override
	protected Object getValue(final Object element) {

		if (element instanceof Resource) {
			// Any TriValue other than TRUE shows unchecked; non-Resource elements give null.
			return ((Resource) element).hasCategory(this.category) == TriValue.TRUE;
		}
		return null;
	}

	@Override
	protected void setValue(final Object element, final Object value) {
		// Non-Boolean values are ignored. The cast assumes canEdit has already limited editing to
		// Resource elements.
		if (value instanceof Boolean) {
			final boolean b = ((Boolean) value).booleanValue();
			final Resource resource = (Resource) element;
			// A ModelException partway through leaves the changes already made to earlier children
			// in place, skips the refresh and shows a dialog.
			try {
				if (b) {
					addCategory(resource, this.category);
				} else {

					removeCategory(resource, this.category);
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
	 * Adds a category to all the leaves of given resource<br />
	 * Call itself recursively.
	 * 
	 * @param resource the resource
	 * @param category the category
	 * @throws ModelException
	 */
	private void addCategory(final Resource resource, final Category category) throws ModelException {
		// A resource that is not a ResourceSet only forwards to its children. A ResourceSet takes
		// the category itself, and its children are not visited.
		if (!(resource instanceof ResourceSet)) {
			for (final Resource child : resource.getChildren()) {
				addCategory(child, category);
			}
			return; // recursion
		}
		addCategory((ResourceSet) resource, category);
	}

	/**
	 * Add a category for the given leaf.<br />
	 * Fire event.
	 * 
	 * @param resource the resource
	 * @param category the category
	 */
	private void addCategory(final ResourceSet resource, final Category category) throws ModelException {
		// The event follows a successful model update, so a failed add fires no event.
		resource.addCategory(category);
		// fireEvent
		fireCategoryAdded(resource, category);
	}

	/**
	 * Remove the given category to all the leaves of given resource<br />
	 * Call itself recursively.
	 * 
	 * @param resource the resource
	 * @param category the category
	 * @throws ModelException
	 */
	private void removeCategory(final Resource resource, final Category category) throws ModelException {
		if (!(resource instanceof ResourceSet)) {
			for (final Resource child : resource.getChildren()) {
				removeCategory(child, category);
			}
			return; // recursion
		}
		removeCategory((ResourceSet) resource, category);
	}

	/**
	 * Remove a category for the given leaf.<br />
	 * Fire event.
	 * 
	 * @param resource the resource
	 * @param category the category
	 * @throws ModelException
	 */
	private void removeCategory(final ResourceSet resource, final Category category) throws ModelException {
		resource.removeCategory(category);
		// fireEvent
		fireCategoryRemoved(resource, category);
	}

	/**
	 * Fires a global property update event.
	 * 
	 * @param resourceSet The resourceSet
	 * @param category the category
	 */
	private void fireCategoryAdded(final ResourceSet resourceSet, final Category category) {
		// This event is built without the resource set's context, unlike the calendar and
		// coefficient events. The old value is null and the new value is the category.
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController", // $NON-NLS-1$
						resourceSet, PropertyType.CATEGORY.toString(), null, category));
	}

	/**
	 * Fires a global property update event.
	 * 
	 * @param resourceSet The resourceSet
	 * @param category the category
	 */
	private void fireCategoryRemoved(final ResourceSet resourceSet, final Category category) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController", // $NON-NLS-1$
						resourceSet, PropertyType.CATEGORY.toString(), category, null));
	}

	/**
	 * Instantiates a new category editing support.
	 * 
	 * @param category the category
	 * @param viewer the viewer
	 */
	public CategoryEditingSupport(final Category category, final ColumnViewer viewer) {
		super(viewer);
		this.category = category;
	}

}
