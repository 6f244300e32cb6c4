/*
 * Lets a JFace column edit the cost amount of resources as a whole number, while keeping each
 * resource's existing time unit. getValue shows a ResourceSet's amount through LocaleHelper, or
 * "0" when there is none. A single IntegerCellEditor is created on first use and reused for every
 * row. setValue parses the typed text as a long and, through setCost, replaces the cost of each
 * ResourceSet it reaches, recursing into ResourceGroup children. It fires a global COST update
 * event per changed set, then refreshes only the edited row.
 */
package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.IntegerCellEditor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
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

public class NOMOREUSEDResourceCostEditingSupport extends EditingSupport {

	private static final Logger logger = Logger
			.getLogger(NOMOREUSEDResourceCostEditingSupport.class);

	/**
	 * Fixed to false by the constructor and read only through the private getter below.
	 */
	private final boolean isPlusMinusOk;

	/**
	 * Created lazily by getCellEditor and shared by all rows, so it is parented to the viewer
	 * control found on the first call.
	 */
	private CellEditor cellEditor;

	private boolean isPlusMinusOk() {
		return this.isPlusMinusOk;
	}

	/**
	 * Redraw is turned off around the single-element refresh to avoid flicker; the finally block
	 * turns it back on even if refresh throws. A null element is ignored.
	 */
	private void refresh(final Object element) {
		if (element == null) {
			return;
		}
		ColumnViewer viewer = this.getViewer();
		if (viewer != null) {
			Control control = viewer.getControl();
			try {
				control.setRedraw(false);
				viewer.refresh(element);
			} finally {
				control.setRedraw(true);
			}
		}
	}

	/**
	 * Replaces the amount but keeps the unit: a cost of 500 per WEEK edited to 800 becomes 800 per
	 * WEEK, and a set with no cost becomes 800 per MONTH. The event carries the previous cost
	 * object, which may be null, as old value and the new one as new value.
	 */
	private void setCost(final Resource resource, final long amount) {
		if (resource == null) {
			return;
		}
		if (resource instanceof ResourceSet) {
			ResourceSet rs = (ResourceSet) resource;

			TimeUnit unit = null;
			ResourceCost resourceCost = rs.getCost();
			if (resourceCost != null) {
				unit = resourceCost.getUnit();
			}
			if (unit == null) {
				unit = TimeUnit.MONTH;
			}
			try {
				// A new immutable cost object replaces the old one rather than changing it, so the
				// old object can still be sent as the event's old value.
				MyResourceCost myResourceCost = new MyResourceCost(amount, unit);
				rs.setCost(myResourceCost);
				EventDispatcher
						.getInstance()
						.fireGlobalEvent(
								new PropertyUpdateEvent(
										"com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController",
										rs.getContext(),
										rs,
										PropertyType.COST.toString(),
										resourceCost,
										myResourceCost));
			} catch (ModelException e) {
				// When setCost throws, the event line is never reached, so no update is announced
				// for this set; the error is logged, printed and shown in a dialog.
				logger.error("model exception error", e);
				e.printStackTrace();
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		}
		// Groups pass the same amount down to every child, and a null child is stopped by the null
		// check at the top of the method. A null child list is skipped.
		if (resource instanceof ResourceGroup) {
			List<Resource> rl = resource.getChildren();
			if (rl != null) {
				for (Resource r : rl) {
					setCost(r, amount);
				}
			}
		}
	}

	@Override
	protected boolean canEdit(final Object element) {
		boolean result = false;
		if (element != null) {
			if (element instanceof Resource) {
				Resource resource = (Resource) element;
				result = RightsManager
						.isEditionActionsAllowed(resource);
			}
		}
		return result;
	}

	@Override
	protected CellEditor getCellEditor(final Object element) {
		ColumnViewer viewer = this.getViewer();
		if (viewer != null) {
			Control control = viewer.getControl();
			if (control != null && control instanceof Composite) {
				if (this.cellEditor == null) {
					this.cellEditor = new IntegerCellEditor((Composite) control);
				}
				return this.cellEditor;
			}
		}
		return null;
	}

	@Override
	protected Object getValue(final Object element) {
		if (element != null && element instanceof ResourceSet) {
			ResourceSet rs = (ResourceSet) element;
			ResourceCost resourceCost = rs.getCost();
			if (resourceCost != null) {
				long cost = resourceCost.getCost();
				return LocaleHelper.formatDouble(cost);
			}
		}
		return "0";
	}

	@Override
	protected void setValue(final Object element, final Object value) {
		if (element == null) {
			return;
		}
		if (!(element instanceof Resource)) {
			return;
		}
		if (value != null && value instanceof String) {
			try {
				long amount = Long.parseLong((String) value);
				this.setCost((Resource) element, amount);
				// Runs only after setCost returns normally, so the row is redrawn with the value
				// just stored.
				this.refresh(element);
			} catch (NumberFormatException nfe) {
				// dont care
			}
		}
	}

	public NOMOREUSEDResourceCostEditingSupport(ColumnViewer viewer) {
		super(viewer);
		logger.info("creates a ResourceCostEditingSupport");
		isPlusMinusOk = false;
	}
	
	/**
	 * An immutable amount-and-unit pair used as the replacement cost object.
	 */
	private class MyResourceCost implements ResourceCost {

		private final long cost;
		private final TimeUnit unit;
		
		public MyResourceCost(long costIN, TimeUnit unitIN) {
			this.cost = costIN;
			this.unit = unitIN;
		}

		@Override
		public long getCost() {
			return this.cost;
		}

		@Override
		public TimeUnit getUnit() {
			return this.unit;
		}
		
	}

}
