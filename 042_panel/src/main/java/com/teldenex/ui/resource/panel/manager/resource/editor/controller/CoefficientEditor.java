package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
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
 * This class is the coefficient's editor, it means it defines the check button for the coefficients
 * 
 */
public class CoefficientEditor extends EditingSupport {

	/** The coefficient. */
	private final ResourceCoefficient coefficient;

	@Override
	protected boolean canEdit(final Object element) {

		// Requires a coefficient, a Resource element and edit rights.
		if ((this.coefficient != null) && (element instanceof Resource) && (RightsManager.isEditionActionsAllowed((Resource) element))) {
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
			// Checked only for TriValue.TRUE; any other TriValue is shown unchecked, and null is
			// returned for non-Resource elements.
			return ((Resource) element).hasCoefficient(this.coefficient) == TriValue.TRUE;
		}
		return null;
	}

	@Override
	protected void setValue(final Object element, final Object value) {
		// Values that are not Boolean are ignored. The element cast depends on canEdit having
		// accepted only Resource.
		if (value instanceof Boolean) {
			final boolean b = ((Boolean) value).booleanValue();
			final Resource resource = (Resource) element;
			// When a ModelException interrupts the walk, earlier children keep their change and
			// their fired events. The viewer is not refreshed, and the error goes to a dialog.
			try {
				if (b) {
					addCoefficient(resource, this.coefficient);
				} else {
					removeCoefficient(resource, this.coefficient);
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
	 * Adds a coefficient to all the leaves of given resource<br />
	 * Call itself recursively.
	 * 
	 * @param resource the resource
	 * @param coefficient the coefficient
	 * @throws ModelException
	 */
	private void addCoefficient(final Resource resource, final ResourceCoefficient coefficient) throws ModelException {
		// Only ResourceSet instances receive the coefficient; any other resource just passes it on
		// to each child, and the children of a ResourceSet are not reached.
		if (!(resource instanceof ResourceSet)) {
			for (final Resource child : resource.getChildren()) {
				addCoefficient(child, coefficient);
			}
			return; // recursion
		}
		addCoefficient((ResourceSet) resource, coefficient);
	}

	/**
	 * Add a coefficient for the given leaf.<br />
	 * Fire event.
	 * 
	 * @param resource the resource
	 * @param coefficient the coefficient
	 */
	private void addCoefficient(final ResourceSet resource, final ResourceCoefficient coefficient) throws ModelException {
		// The event is fired only after the model accepts the coefficient, so a thrown
		// ModelException fires nothing.
		resource.addCoefficient(coefficient);
		// fireEvent
		fireCoefficientAdded(resource, coefficient);
	}

	/**
	 * Remove the given coefficient to all the leaves of given resource<br />
	 * Call itself recursively.
	 * 
	 * @param resource the resource
	 * @param coefficient the coefficient
	 * @throws ModelException
	 */
	private void removeCoefficient(final Resource resource, final ResourceCoefficient coefficient) throws ModelException {
		if (!(resource instanceof ResourceSet)) {
			for (final Resource child : resource.getChildren()) {
				removeCoefficient(child, coefficient);
			}
			return; // recursion
		}
		removeCoefficient((ResourceSet) resource, coefficient);
	}

	/**
	 * Remove a coefficient for the given leaf.<br />
	 * Fire event.
	 * 
	 * @param resource the resource
	 * @param coefficient the coefficient
	 * @throws ModelException
	 */
	private void removeCoefficient(final ResourceSet resource, final ResourceCoefficient coefficient) throws ModelException {
		resource.removeCoefficient(coefficient);
		// fireEvent
		fireCoefficientRemoved(resource, coefficient);
	}

	/**
	 * Fires a global property update event.
	 * 
	 * @param resourceSet The resourceSet
	 * @param coefficient the coefficient
	 */
	private void fireCoefficientAdded(final ResourceSet resourceSet, final Coefficient coefficient) {
		// The event carries the context, a null old value and the coefficient as new value;
		// removal reverses the last two.
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent(
						"com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController", //$NON-NLS-1$
						resourceSet.getContext(), resourceSet, PropertyType.COEFFICIENT.toString(), null, coefficient));
	}

	/**
	 * Fires a global property update event.
	 * 
	 * @param resourceSet The resourceSet
	 * @param coefficient the coefficient
	 */
	private void fireCoefficientRemoved(final ResourceSet resourceSet, final Coefficient coefficient) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent(
						"com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController", //$NON-NLS-1$
						resourceSet.getContext(), resourceSet, PropertyType.COEFFICIENT.toString(), coefficient, null));
	}

	/**
	 * Instantiates a new coefficient editor.
	 * 
	 * @param coefficient the coefficient
	 * @param viewer the viewer
	 */
	public CoefficientEditor(final ResourceCoefficient coefficient, final ColumnViewer viewer) {
		super(viewer);
		this.coefficient = coefficient;
	}

}
