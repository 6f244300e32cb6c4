/*
 * Top-level comparator panel that stacks a toolbar above a bordered chart container in a single
 * grid column with no margins or spacing. The toolbar keeps its natural height while the chart
 * container grabs all remaining vertical space. setModel creates the CashFlowComparatorController
 * on its first call, passing this composite and the model, and passes later models to that same
 * controller. It then hands the controller to the toolbar, whose combo listeners do nothing until
 * this happens.
 */
package com.teldenex.ui.finance.cashflow.comparator.view;

import com.teldenex.ui.finance.cashflow.comparator.controller.CashFlowComparatorController;
import com.teldenex.ui.finance.cashflow.comparator.model.CashFlowComparatorModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CashFlowComparatorComposite extends Composite {

	private final static Logger				logger	= Logger.getLogger(CashFlowComparatorComposite.class);

	private CashFlowComparatorToolbarComposite toolbarComposite;
	private ChartContainerComposite			chartContainerComposite;

	private CashFlowComparatorController			controller;

	private void initGUI() {
		GridLayout thisLayout = new GridLayout();
		this.setLayout(thisLayout);
		thisLayout.marginWidth = 0;
		thisLayout.marginHeight = 0;
		thisLayout.horizontalSpacing = 0;
		thisLayout.verticalSpacing = 0;

		GridData toolbarCompositeLData = new GridData();
		toolbarCompositeLData.verticalAlignment = GridData.FILL;
		toolbarCompositeLData.horizontalAlignment = GridData.FILL;
		toolbarCompositeLData.grabExcessHorizontalSpace = true;
		toolbarCompositeLData.grabExcessVerticalSpace = false;

		toolbarComposite = new CashFlowComparatorToolbarComposite(this, SWT.NONE);
		toolbarComposite.setLayoutData(toolbarCompositeLData);

		GridData chartsCompositeLData = new GridData();
		chartsCompositeLData.verticalAlignment = GridData.FILL;
		chartsCompositeLData.horizontalAlignment = GridData.FILL;
		chartsCompositeLData.grabExcessHorizontalSpace = true;
		chartsCompositeLData.grabExcessVerticalSpace = true;

		chartContainerComposite = new ChartContainerComposite(this, SWT.BORDER);
		chartContainerComposite.setLayoutData(chartsCompositeLData);

		// Positions the children now that both have been added.
		layout();
	}

	public CashFlowComparatorComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	/**
	 * Create a {@link CashFlowComparatorController}
	 * 
	 * @param model
	 */
	private void createController(CashFlowComparatorModel model) {
		logger.info("create SimulationsComparatorController");

		controller = new CashFlowComparatorController(this, model);
	}

	public void setModel(CashFlowComparatorModel model) {
		
		if (controller == null) {
			createController(model);
		} else {
			controller.setModel(model);
		}

		if (toolbarComposite != null){
			// Runs on every call, so the toolbar always holds the single controller this composite
			// creates.
			toolbarComposite.setController(controller);
		}
	}

	public ChartContainerComposite getChartContainerComposite() {
		return chartContainerComposite;
	}

	public CashFlowComparatorToolbarComposite getToolbarComposite(){
		return toolbarComposite;
	}
}
