/*
 * Builds the portfolio progress screen: a toolbar across the top and, below it, a charts area
 * split by sashes into three chart composites. The vertical sash holds an inner horizontal sash,
 * with the single-project chart beside the histogram, above the multi-project chart. The first
 * non-null model creates a PortfolioController that is given this view, and later models are
 * forwarded to it. The getters expose the toolbar, the charts area and each chart composite.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.planning.results.panel.portfolio.projects.controller.PortfolioController;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.PortfolioProgressModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class PortfolioProgress extends Composite {

	/** Project logger. */
	private final static Logger logger = Logger.getLogger(PortfolioProgress.class);

	private PortfolioController controller;

	private Composite chartsComposite;

	private SashForm verticalSashForm;

	private SashForm innerHorzSashForm;

	private PortfolioProgressToolbar toolbar;

	private MultiProjectProgressComposite mppc;

	private SingleProjectProgressComposite sppc;

	private MultiProjectProgressHistogramComposite mpphc;

	public PortfolioProgress(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	/** Initialize the layout. */
	private void initGUI() {
		try {
			GridLayout layout = new GridLayout();
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			layout.verticalSpacing = 0;
			layout.horizontalSpacing = 0;
			this.setLayout(layout);

			// The toolbar must be created with this view as its parent, because its constructor
			// casts the parent to PortfolioProgress.
			toolbar = new PortfolioProgressToolbar(this, SWT.NONE);
			GridData toolbarData = new GridData(SWT.FILL, SWT.FILL, true, false);
			toolbar.setLayoutData(toolbarData);


			// Only this composite is captured when the toolbar's print button is used, so the
			// toolbar itself is left out of the printed image.
			chartsComposite = new Composite(this, SWT.NONE);
			GridLayout chartsLayout = new GridLayout();
			chartsLayout.marginHeight = 0;
			chartsLayout.marginWidth = 0;
			chartsComposite.setLayout(chartsLayout);
			GridData chartsData = new GridData();
			chartsData.horizontalAlignment = GridData.FILL;
			chartsData.verticalAlignment = GridData.FILL;
			chartsData.grabExcessVerticalSpace = true;
			chartsData.grabExcessHorizontalSpace = true;
			chartsComposite.setLayoutData(chartsData);

			verticalSashForm = new SashForm(chartsComposite, SWT.NONE);
			verticalSashForm.setOrientation(SWT.VERTICAL);
			GridData verticalData = new GridData();
			verticalData.horizontalAlignment = GridData.FILL;
			verticalData.verticalAlignment = GridData.FILL;
			verticalData.grabExcessVerticalSpace = true;
			verticalData.grabExcessHorizontalSpace = true;
			verticalSashForm.setLayoutData(verticalData);

			innerHorzSashForm = new SashForm(verticalSashForm, SWT.NONE);
			innerHorzSashForm.setOrientation(SWT.HORIZONTAL);
			GridData innerData = new GridData();
			innerData.horizontalAlignment = GridData.FILL;
			innerData.verticalAlignment = GridData.FILL;
			innerData.grabExcessVerticalSpace = true;
			innerData.grabExcessHorizontalSpace = true;
			innerHorzSashForm.setLayoutData(innerData);

			sppc = new SingleProjectProgressComposite(innerHorzSashForm, SWT.NONE);
			mpphc = new MultiProjectProgressHistogramComposite(innerHorzSashForm, SWT.NONE);
			// SashForm weights follow child creation order, so the single-project chart and the
			// histogram get equal widths.
			innerHorzSashForm.setWeights(new int[] {1, 1});


			mppc = new MultiProjectProgressComposite(verticalSashForm, SWT.NONE);
			// The horizontal pair created first gets one third of the height and the multi-project
			// chart below it two thirds.
			verticalSashForm.setWeights(new int[] {1, 2});

			this.layout();
		} catch (Exception e) {
			// A failure here is shown in a dialog instead of propagating, which can leave later
			// fields null for the getters.
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(PortfolioProgressModel model) {
		// A null model is ignored; the else belongs to the inner if, so after the first call each
		// new model replaces the controller's model.
		if(model != null)
			if(controller == null){
				controller = new PortfolioController(this, model);
			}
			else
				controller.setModel(model);

	}

	/**
	 * @return the toolbar
	 */
	public PortfolioProgressToolbar getPortfolioProgressToolbar() {
		return toolbar;
	}

	/**
	 * @return the chartsComposite
	 */
	public Composite getChartsComposite() {
		return chartsComposite;
	}

	/**
	 * @return the mppc
	 */
	public MultiProjectProgressComposite getMultiProjectProgressComposite() {
		return mppc;
	}

	/**
	 * @return the sppc
	 */
	public SingleProjectProgressComposite getSingleProjectProgressComposite() {
		return sppc;
	}

	/**
	 * @return the mpphc
	 */
	public MultiProjectProgressHistogramComposite getMultiProjectProgressHistogramComposite() {
		return mpphc;
	}
	
}
