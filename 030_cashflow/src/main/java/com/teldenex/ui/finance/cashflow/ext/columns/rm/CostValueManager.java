/*
 * Column manager for the cost value column: it pairs the integer cost editing support with the
 * label provider that shows a resource set's cost amount.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

public class CostValueManager extends AbstractColumnManager {

	public CostValueManager(ColumnViewer viewer) {
		super(viewer);
	}

	protected EditingSupport createEditingSupport(ColumnViewer viewer) {
		return new ResourceCostEditingSupport(viewer);
	}

	@Override
	protected ColumnLabelProvider createLabelProvider() {
		return new ResourceCostLabelProvider();
	}

}
