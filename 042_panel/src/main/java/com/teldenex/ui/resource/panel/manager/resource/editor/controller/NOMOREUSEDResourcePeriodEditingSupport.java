/*
 * Lets a JFace column change the time unit of resource costs through a read-only combo, while
 * keeping each cost's amount. The combo items and the mapping between units and item indexes both
 * come from one ComboTimeUnitUtils. getValue returns the index of the set's current unit, falling
 * back to MONTH. setValue maps the chosen index back to a unit and calls setPeriod, which rebuilds
 * the cost of each ResourceSet it reaches, recurses into ResourceGroup children, and fires a
 * global COST update event per changed set. The edited row is then refreshed.
 */
package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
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
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class NOMOREUSEDResourcePeriodEditingSupport extends EditingSupport {

	private static final Logger logger = Logger
			.getLogger(NOMOREUSEDResourcePeriodEditingSupport.class);

	/**
	 * Supplies both the combo labels and the index-to-unit lookups, so the indexes read and
	 * written here match the items shown.
	 */
	private final ComboTimeUnitUtils comboUnitsUtils;

	/**
	 * Built on first use; the control listener is attached only at that moment, so it is
	 * registered once.
	 */
	private ComboBoxCellEditor unitCellEditor;

	/**
	 * Turns redraw off while refreshing one element and restores it in finally, even if refresh
	 * throws.
	 */
	protected void refresh(final Object element) {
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
				if (unitCellEditor == null) {
					unitCellEditor = new ComboBoxCellEditor(
							(Composite) control,
							comboUnitsUtils.extractUnitsNames(), SWT.READ_ONLY);
					comboUnitsUtils.addControlListener(unitCellEditor);
				}
				return unitCellEditor;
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
				TimeUnit unit = resourceCost.getUnit();
				if (unit != null) {
					return comboUnitsUtils.getUnitIndex(unit);
				} else {
					return new Integer(comboUnitsUtils
							.getUnitIndex(TimeUnit.MONTH));
				}
			}
			return new Integer(comboUnitsUtils.getUnitIndex(TimeUnit.MONTH));
		}
		return new Integer(comboUnitsUtils.getUnitIndex(TimeUnit.MONTH));
	}

	@Override
	protected void setValue(final Object element, final Object value) {
		if (element == null) {
			return;
		}
		if (!(element instanceof Resource)) {
			return;
		}
		if (value != null && value instanceof Integer) {
			Integer index = (Integer) value;
			if (index.intValue() >= 0) {
				TimeUnit unit = comboUnitsUtils.getUnit(index);
				this.setPeriod((Resource) element, unit);
				this.refresh(element);
			}
		}
	}

	/**
	 * Keeps the amount and swaps the unit: 800 per MONTH switched to WEEK becomes 800 per WEEK,
	 * and a set with no cost becomes 0 per WEEK. The unit is used exactly as getUnit returned it.
	 */
	private void setPeriod(final Resource resource, final TimeUnit unit) {
		if (resource == null) {
			return;
		}
		if (resource instanceof ResourceSet) {
			ResourceSet rs = (ResourceSet) resource;

			long amount = 0;
			ResourceCost resourceCost = rs.getCost();
			if (resourceCost != null) {
				amount = resourceCost.getCost();
			}
			try {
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
				// When setCost throws, no event is fired for this set; the error is logged,
				// printed and shown in a dialog.
				logger.error("model exception error", e);
				e.printStackTrace();
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		}
		// Applies the same unit to each child of a group; a null child list is skipped, and null
		// children stop at the top null check.
		if (resource instanceof ResourceGroup) {
			List<Resource> rl = resource.getChildren();
			if (rl != null) {
				for (Resource r : rl) {
					setPeriod(r, unit);
				}
			}
		}
	}

	public NOMOREUSEDResourcePeriodEditingSupport(ColumnViewer viewer) {
		super(viewer);
		logger.info("creates a ResourcePeriodEditingSupport");
		// Built here so that it exists before the viewer asks for the editor or a value.
		this.comboUnitsUtils = new ComboTimeUnitUtils();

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
