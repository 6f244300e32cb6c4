/*
 * Shows two stacked cash-flow comparison charts for a pair of resource planners under one curve
 * filter. setModel disposes any charts already present. It then builds a non-cumulated chart model
 * and a cumulated one, gives each the same filter, and wraps each in a child chart composite that
 * fills one row of the single-column grid. Because the non-cumulated chart is created first, it
 * sits above the cumulated one. When the first planner is null, no chart is created and both
 * fields stay null.
 */
package com.teldenex.ui.finance.cashflow.comparator.view;

import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.finance.cashflow.comparator.model.CashFlowComparatorChartModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ChartContainerComposite extends Composite {

	private static final Logger logger = Logger.getLogger(ChartContainerComposite.class);

	// VIEWS

	private CashFlowChartComposite monthlyCostChartComposite;
	private CashFlowChartComposite monthlyCumulatedCostChartComposite;

	// COMPOSITES

	private Composite createBaseChartComposite(boolean isCumulated, ResourcePlanner planner, ResourcePlanner otherPlanner, CurveFilter filter) {
		// Without a first planner there is nothing to compare, so null is returned and setModel
		// stores null for that chart. The two branches differ only in the cumulated flag passed to
		// the model.
		if (planner != null) {
			CashFlowComparatorChartModel model;
			if (isCumulated) {
				model = new CashFlowComparatorChartModel(planner, otherPlanner, true);
				model.setFilter(filter);
				return createMonthlyCostChartComposite(model);
			} else {
				model = new CashFlowComparatorChartModel(planner, otherPlanner, false);
				model.setFilter(filter);
				return createMonthlyCostChartComposite(model);
			}
		}
		return null;
	}

	private CashFlowChartComposite createMonthlyCostChartComposite(CashFlowComparatorChartModel model) {
		logger.info("Create BaseMonthlyCostChartComposite");
		// Creating the child with this container as parent appends it as the next grid row, so
		// creation order decides which chart is on top.
		final CashFlowChartComposite composite = new CashFlowChartComposite(this, SWT.NONE);
		// Zero margins on the inner layout let the chart use the whole cell.
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final GridLayout gl1 = new GridLayout();
		gl1.marginWidth = 0;
		gl1.marginHeight = 0;
		composite.setLayout(gl1);
		composite.setModel(model);
		return composite;
	}

	// GUI

	private void initGUI() {
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.makeColumnsEqualWidth = true;
		setLayout(gridLayout);
		// INHERIT_FORCE makes the child charts draw with this container's background.
		setBackgroundMode(SWT.INHERIT_FORCE);
	}

	public ChartContainerComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	public void setModel(ResourcePlanner planner, ResourcePlanner otherPlanner, CurveFilter filter) {
		// Old charts are disposed before new ones are made; otherwise every call would add two
		// more rows to the grid.
		if (monthlyCostChartComposite != null) {
			monthlyCostChartComposite.dispose();
			monthlyCostChartComposite = null;
		}
		if (monthlyCumulatedCostChartComposite != null) {
			monthlyCumulatedCostChartComposite.dispose();
			monthlyCumulatedCostChartComposite = null;
		}

		monthlyCostChartComposite = (CashFlowChartComposite) createBaseChartComposite(false, planner, otherPlanner, filter);
		monthlyCumulatedCostChartComposite = (CashFlowChartComposite) createBaseChartComposite(true, planner, otherPlanner, filter);

		// The children are added after the container was first laid out, so layout() is needed for
		// them to get a size.
		layout();
	}
}
