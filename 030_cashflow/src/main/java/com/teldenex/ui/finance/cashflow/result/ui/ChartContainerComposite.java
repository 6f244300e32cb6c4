package com.teldenex.ui.finance.cashflow.result.ui;

import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.ui.chart.model.IBaseChart;
import com.teldenex.ui.finance.cashflow.result.model.BaseMonthlyCostChart;
import com.teldenex.ui.finance.cashflow.result.model.BaseMonthlyCumulatedCostChart;
import com.teldenex.ui.finance.cashflow.result.model.CashFlowChartModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Chart container.<br/>
 * This container shows the following charts :<ul>
 * <li>Monthly cost charts.</li>
 * <li>Monthly cumulated cost charts.</li>
 * </ul>
 * 
 */
public class ChartContainerComposite  extends Composite {

	private static final Logger logger = Logger.getLogger(ChartContainerComposite.class);

	private CashFlowChartComposite monthlyCostChartComposite;
	private CashFlowChartComposite monthlyCumulatedCostChartComposite;
			
	
	/**
	 * The model.
	 */
	private CashFlowChartModel model;
	
	/**
	 * The accumlated model.
	 */
	private CashFlowChartModel cumulatedModel;
	
	/**
	 * Create a base chart composite.
	 * @param baseChartType base chart.
	 * @param monthlyResourceReport resource planner.
	 * @return a base chart composite.
	 */
	private Composite createBaseChartComposite(IBaseChart baseChartType, ResourcePlanner monthlyResourceReport){
		// Returns null for a null planner or an unrecognised chart type; the model fields then
		// keep their previous values.
		Composite baseChartComposite = null;		
		if (monthlyResourceReport != null){
			if (baseChartType instanceof BaseMonthlyCostChart){
				// The boolean is false for the monthly model and true for the cumulated one.
				model = new CashFlowChartModel(monthlyResourceReport,false);
				baseChartComposite = createMonthlyCostChartComposite(model);
			}else if (baseChartType instanceof BaseMonthlyCumulatedCostChart){				
				cumulatedModel = new CashFlowChartModel(monthlyResourceReport,true);
				baseChartComposite = createMonthlyCostChartComposite(cumulatedModel);
			}
		}
		return baseChartComposite;
	}
	
	
	/**
	 * Create base monthly chart composite.
	 * @param model chart model.
	 * @return base monthly chart composite.
	 */
	private CashFlowChartComposite createMonthlyCostChartComposite(CashFlowChartModel model){
		logger.info("Create BaseMonthlyCostChartComposite");
		CashFlowChartComposite composite = null;
		// Each call adds a new child, so callers dispose the previous chart composite first.
		// Otherwise charts would stack up in the grid.
		composite = new CashFlowChartComposite(this, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.marginWidth = 0;
		compositeLayout.marginHeight = 0;
		composite.setLayout(compositeLayout);		
		composite.setModel(model);		
		return composite;
	}
		
	
	/**
	 * Init the GUI.
	 */
	private void initGUI(){
		GridLayout thisLayout = new GridLayout();
		// One column, so the charts stack vertically in creation order: monthly above cumulated.
		thisLayout.numColumns = 1;
		thisLayout.makeColumnsEqualWidth = true;
		setLayout(thisLayout);
		setBackgroundMode(SWT.INHERIT_FORCE);
	}
	
	
	/**
	 * Refresh chart composite.
	 */
	public void refresh(){
		// Rebuilds both charts from the current models, keeping their filters. With no model yet,
		// each new composite has no chart and logs a warning.
		if (monthlyCostChartComposite != null){
			monthlyCostChartComposite.dispose();
			monthlyCostChartComposite = null;
		}

		if (monthlyCumulatedCostChartComposite != null){
			monthlyCumulatedCostChartComposite.dispose();
			monthlyCumulatedCostChartComposite = null;
		}
		

		monthlyCostChartComposite = createMonthlyCostChartComposite(model);
		monthlyCumulatedCostChartComposite = createMonthlyCostChartComposite(cumulatedModel);		

		layout();
	}
	
	
	/**
	 * Constructor
	 * @param parent the parent composite.
	 * @param style the composite style.
	 */
	public ChartContainerComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}
	
	
	/**
	 * Set resources filter.
	 * @param filter resources filter.
	 */
	public void setFilter(CurveFilter filter) {
		// The filter goes to both models before the rebuild so both charts show the same filter.
		if (model != null)
			model.setFilter(filter);
		if (cumulatedModel != null)
			cumulatedModel.setFilter(filter);			
		refresh();
	}
	
	/**
	 * Set the resource planner model.
	 * @param resourcePlanner resource planner.
	 */
	public void setModel(ResourcePlanner resourcePlanner){
		// Old composites are disposed before new ones are made, so only two chart children remain.
		if (monthlyCostChartComposite != null){
			monthlyCostChartComposite.dispose();
			monthlyCostChartComposite = null;
		}
		if (monthlyCumulatedCostChartComposite != null){
			monthlyCumulatedCostChartComposite.dispose();
			monthlyCumulatedCostChartComposite = null;
		}
		// The cast holds because the factory method returns only a CashFlowChartComposite or null.
		monthlyCostChartComposite = (CashFlowChartComposite) createBaseChartComposite(new BaseMonthlyCostChart(), resourcePlanner);
		monthlyCumulatedCostChartComposite = (CashFlowChartComposite) createBaseChartComposite(new BaseMonthlyCumulatedCostChart(), resourcePlanner);		
		layout();
	}

}
