/*
 * Stacks a toolbar above a chart container in a one-column grid with no margins or spacing. The
 * toolbar takes the full width but only its preferred height, and the chart container takes all
 * remaining space. setModel passes one resource planner to both children. The toolbar gets a new
 * toolbar model wrapping the planner, and the container builds its charts from the planner
 * directly. The getters expose both children to callers.
 */
package com.teldenex.ui.finance.cashflow.result.ui;

import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.finance.cashflow.result.model.CashFlowToolbarModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Cash flow composite component.<br/>
 * 
 */
public class CashFlowComposite extends Composite {

	private final static Logger logger = Logger.getLogger(CashFlowComposite.class);
	
	private CashFlowToolbarComposite toolbarComposite;
	private ChartContainerComposite chartContainerComposite;
	
	/**
	 * Init GUI.
	 */
	private void initGUI() {
		GridLayout thisLayout = new GridLayout();
		setLayout(thisLayout);
		thisLayout.marginWidth = 0;
		thisLayout.marginHeight = 0;
		thisLayout.horizontalSpacing = 0;
		thisLayout.verticalSpacing = 0;
		
		GridData toolbarCompositeLData = new GridData();
		toolbarCompositeLData.verticalAlignment = SWT.FILL;
		toolbarCompositeLData.horizontalAlignment = SWT.FILL;
		toolbarCompositeLData.grabExcessHorizontalSpace = true;
		// Not grabbing vertical space keeps the toolbar at its preferred height, so the chart
		// container below gets the rest.
		toolbarCompositeLData.grabExcessVerticalSpace = false;
		toolbarComposite = new CashFlowToolbarComposite(this, SWT.NONE);
		toolbarComposite.setLayoutData(toolbarCompositeLData);
		
		GridData chartsCompositeLData = new GridData();
		chartsCompositeLData.verticalAlignment = SWT.FILL;
		chartsCompositeLData.horizontalAlignment = SWT.FILL;
		chartsCompositeLData.grabExcessHorizontalSpace = true;
		chartsCompositeLData.grabExcessVerticalSpace = true;
		// SWT.BORDER draws a frame around the chart area only.
		chartContainerComposite = new ChartContainerComposite(this, SWT.BORDER);
		chartContainerComposite.setLayoutData(chartsCompositeLData);

		// Lays out again once both children exist so the grid data just set takes effect.
		layout();
	}

	/**
	 * Constructor.
	 * @param parent composite.
	 * @param style composite style.
	 */
	public CashFlowComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	/**
	 * Set model.
	 * @param resourcePlanner resource planner.
	 */
	public void setModel(ResourcePlanner resourcePlanner) {
		// A null planner is ignored, so the toolbar and charts keep showing the previous model.
		if (resourcePlanner != null){
			// Each call wraps the planner in a fresh toolbar model rather than reusing an older
			// one.
			CashFlowToolbarModel cashFlowToolbarModel=new CashFlowToolbarModel(resourcePlanner);
			toolbarComposite.setModel(cashFlowToolbarModel);
			chartContainerComposite.setModel(resourcePlanner);
		}
	}

	/**
	 * Get chart container composite.
	 * @return chart container composite.
	 */
	public ChartContainerComposite getChartContainerComposite(){
		return chartContainerComposite;
	}

	/**
	 * Get toolbar composite.
	 * @return toolbar composite.
	 */
	public CashFlowToolbarComposite getToolbarComposite(){
		return toolbarComposite;
	}
	
}
