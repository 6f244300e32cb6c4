/*
 * Column manager for the cost period column: it pairs the combo-based period editing support with
 * the label provider that shows the name of a resource set's cost unit.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

public class CostPeriodManager extends AbstractColumnManager {

	public CostPeriodManager(ColumnViewer viewer) {
		super(viewer);
	}

	protected EditingSupport createEditingSupport(ColumnViewer viewer) {
		return new ResourcePeriodEditingSupport(viewer);
	}

	@Override
	protected ColumnLabelProvider createLabelProvider() {
		return new ResourcePeriodLabelProvider();
	}

}
