/*
 * Edits the cost amount of resources in a column viewer through one reusable integer cell editor.
 * getValue shows a resource set's cost as text. setValue parses the edited text as a long and
 * passes it to setCost, which writes a new cost, keeping the old unit, to the resource set or to
 * every resource set below a group. Each write fires a global cost-update event with the old and
 * new cost. The viewer row is then refreshed with redraw suspended. Editing is allowed only on
 * resources that RightsManager permits.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.IntegerCellEditor;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ResourceCostEditingSupport extends EditingSupport {

	private static final Logger logger = Logger.getLogger(ResourceCostEditingSupport.class);

	private final boolean isPlusMinusOk;

	private CellEditor cellEditor;

	/**
	 * Value holder for the amount-and-unit pair given to ResourceSet.setCost and placed in the
	 * update event.
	 */
	private class MyResourceCost implements ResourceCost {

		private final long cost;
		private final TimeUnit unit;

		public MyResourceCost(long cost, TimeUnit unit) {
			this.cost = cost;
			this.unit = unit;
		}

		@Override
		public long getCost() {
			return cost;
		}

		@Override
		public TimeUnit getUnit() {
			return unit;
		}
	}

	private boolean isPlusMinusOk() {
		return isPlusMinusOk;
	}

	/**
	 * Redraw is turned off around the refresh to avoid flicker, and turned back on in finally even
	 * if the refresh throws.
	 */
	private void refresh(Object element) {
		if (element == null) {
			return;
		}
		final ColumnViewer viewer = getViewer();
		if (viewer != null) {
			final Control control = viewer.getControl();
			try {
				control.setRedraw(false);
				viewer.refresh(element);
			} finally {
				control.setRedraw(true);
			}
		}
	}

	/**
	 * The old unit is kept and only the amount changes; if there was no cost or no unit, MONTH is
	 * used. For example, an old cost of 500 per DAY edited to 700 becomes 700 per DAY.
	 */
	private void setCost(Resource resource, long cost) {
		if (resource == null) {
			return;
		}
		if (resource instanceof ResourceSet) {
			final ResourceSet resourceSet = (ResourceSet) resource;
			TimeUnit unit = null;
			final ResourceCost oldResourceCost = resourceSet.getCost();
			if (oldResourceCost != null) {
				unit = oldResourceCost.getUnit();
			}
			if (unit == null) {
				unit = TimeUnit.MONTH;
			}
			try {
				final ResourceCost newResourceCost = new MyResourceCost(cost, unit);
				resourceSet.setCost(newResourceCost);
				EventDispatcher.getInstance().fireGlobalEvent(
						new PropertyUpdateEvent("com.teldenex.ui.resource.panel.manager.treetable", resourceSet
								.getContext(), resourceSet, PropertyType.COST.toString(), oldResourceCost,
								newResourceCost));
			} catch (ModelException e) {
				logger.error("model exception error", e);
				e.printStackTrace();
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		}
		// For a group the amount is pushed down recursively, so each descendant set gets the same
		// amount while keeping its own unit, and each fires its own event.
		if (resource instanceof ResourceGroup) {
			final List<Resource> children = resource.getChildren();
			if (children != null) {
				for (Resource child : children) {
					setCost(child, cost);
				}
			}
		}

	}

	/**
	 * Any Resource, including a group, is editable when RightsManager allows edition on it; other
	 * elements are never editable.
	 */
	@Override
	protected boolean canEdit(Object element) {
		if (element != null) {
			if (element instanceof Resource) {
				final Resource resource = (Resource) element;
				if (RightsManager.isEditionActionsAllowed(resource)) {
					return true;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		final ColumnViewer cv = getViewer();
		if (cv != null) {
			final Control control = cv.getControl();
			if (control != null && control instanceof Composite) {
				// One integer editor is built on first use and reused for later edits. If the viewer
				// control is not a Composite, null is returned and no editor is shown.
				if (cellEditor == null) {
					cellEditor = new IntegerCellEditor((Composite) control);
				}
				return cellEditor;
			}
		}
		return null;
	}

	/**
	 * The amount is returned as a decimal string. "0" is returned when the set has no cost, and
	 * also for groups and other elements, so editing a group starts from "0".
	 */
	@Override
	protected Object getValue(Object element) {
		if (element != null && element instanceof ResourceSet) {
			final ResourceSet resourceSet = (ResourceSet) element;
			final ResourceCost resourceCost = resourceSet.getCost();
			if (resourceCost != null) {
				final long cost = resourceCost.getCost();
				return String.valueOf(cost);
			}
		}
		return "0";
	}

	/**
	 * Text that is not a valid long, such as "12a" or a value beyond the long range, is ignored,
	 * and the model and view stay unchanged. For example, "1200" entered on a group sets 1200 on
	 * every descendant set.
	 */
	@Override
	protected void setValue(Object element, Object value) {
		if (element == null) {
			return;
		}
		if (!(element instanceof Resource)) {
			return;
		}
		if (value != null && value instanceof String) {
			try {
				final long cost = Long.parseLong((String) value);
				setCost((Resource) element, cost);
				refresh(element);
			} catch (NumberFormatException ne) {
			}
		}
	}

	public ResourceCostEditingSupport(ColumnViewer columnViewer) {
		super(columnViewer);
		logger.info("creates a ResourceCostEditingSupport");
		isPlusMinusOk = false;
	}

}
