/*
 * Edits the period (time unit) of a resource's cost through a read-only combo whose items come
 * from ComboTimeUnitUtils. getValue turns the current unit into a combo index. setValue turns the
 * chosen index back into a unit and passes it to setPeriod. setPeriod writes a new cost that keeps
 * the old amount, either to the resource set or to every set below a group, and fires a global
 * cost-update event for each write. The row is then refreshed with redraw suspended. Editing is
 * allowed only where RightsManager permits it.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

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

public class ResourcePeriodEditingSupport extends EditingSupport {

	private static final Logger logger = Logger.getLogger(ResourcePeriodEditingSupport.class);

	/**
	 * This list defines the mapping between combo index and unit that getCellEditor, getValue and
	 * setValue all rely on, so all three stay consistent.
	 */
	private final ComboTimeUnitUtils comboUnitsUtils;

	/**
	 * Combo editor made on the first edit and reused afterwards while its control is alive.
	 */
	private CellEditor periodCellEditor;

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

	/**
	 * Redraw is suspended during the refresh, and the finally block turns it back on even if the
	 * refresh throws.
	 */
	protected void refresh(Object element) {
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
	 * Same rule as the cost column: a Resource, group or set, is editable only when RightsManager
	 * allows it.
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

	@SuppressWarnings("restriction")
	@Override
	protected CellEditor getCellEditor(Object element) {
		final ColumnViewer cv = getViewer();
		if (cv != null) {
			final Control control = cv.getControl();
			if (control != null && control instanceof Composite) {
				// Combo items come from extractUnitsNames, so the selected index can be mapped
				// back with getUnit. The editor and its selection listener are made once and
				// reused while the combo is not disposed.
				if (periodCellEditor == null || periodCellEditor.getControl() == null
						|| periodCellEditor.getControl().isDisposed()) {
					final CellEditor cellEditor =
							new ComboBoxCellEditor((Composite) control, comboUnitsUtils.extractUnitsNames(), SWT.READ_ONLY);
					comboUnitsUtils.addControlListener(cellEditor);
					periodCellEditor = cellEditor;
				}
				return periodCellEditor;
			}
		}
		return null;
	}

	/**
	 * When the set has no cost, the cost has no unit, or the element is not a resource set, the
	 * MONTH index (1) is returned. This matches the MONTH default shown by the period label
	 * provider.
	 */
	@Override
	protected Object getValue(Object element) {
		if (element != null && element instanceof ResourceSet) {
			final ResourceSet resource = (ResourceSet) element;
			final ResourceCost cost = resource.getCost();
			if (cost != null) {
				final TimeUnit unit = cost.getUnit();
				if (unit != null) {
					return comboUnitsUtils.getUnitIndex(unit);
				}
				return new Integer(comboUnitsUtils.getUnitIndex(TimeUnit.MONTH));
			}
			return new Integer(comboUnitsUtils.getUnitIndex(TimeUnit.MONTH));
		}
		return new Integer(comboUnitsUtils.getUnitIndex(TimeUnit.MONTH));
	}

	/**
	 * Only a non-negative Integer index is applied; a negative one, such as -1 for no selection,
	 * changes nothing.
	 */
	@Override
	protected void setValue(Object element, Object value) {
		if (element == null) {
			return;
		}
		if (!(element instanceof Resource)) {
			return;
		}
		if (value != null && value instanceof Integer) {
			final Integer valueIndex = (Integer) value;
			if (valueIndex.intValue() >= 0) {
				final TimeUnit unit = comboUnitsUtils.getUnit(valueIndex);
				setPeriod((Resource) element, unit);
				refresh(element);
			}
		}
	}

	/**
	 * The old amount is kept and only the unit changes; if there was no cost, the amount is 0. For
	 * example, 700 per MONTH with index 0 chosen becomes 700 per DAY.
	 */
	private void setPeriod(Resource resource, TimeUnit unit) {
		if (resource == null) {
			return;
		}
		if (resource instanceof ResourceSet) {
			final ResourceSet resourceSet = (ResourceSet) resource;
			long cost = 0;
			final ResourceCost oldResourceCost = resourceSet.getCost();
			if (oldResourceCost != null) {
				cost = oldResourceCost.getCost();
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
		// For a group the unit is applied recursively to each descendant set, and each set fires
		// its own update event.
		if (resource instanceof ResourceGroup) {
			final List<Resource> children = resource.getChildren();
			if (children != null) {
				for (Resource child : children) {
					setPeriod(child, unit);
				}
			}
		}

	}

	public ResourcePeriodEditingSupport(ColumnViewer columnViewer) {
		super(columnViewer);
		logger.info("creates a ResourcePeriodEditingSupport");
		// Each editing support owns its own unit list, which the combo items and the index
		// conversions share.
		comboUnitsUtils = new ComboTimeUnitUtils();
	}

}
