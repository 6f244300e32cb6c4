/*
 * Static entry points that build each chart type from its model and a parent SWT composite. Each
 * method hands parent and model straight to a concrete implementation's constructor and returns
 * the result typed by model, so a later setModel call only accepts the matching model class. Most
 * implementations also receive SWT.NONE as style, while the pie and base-cost charts take only
 * parent and model. Callers keep the returned chart and are responsible for disposing it;
 * ChartHolderComposite.setChart is one place that disposes the previous chart when a new one
 * replaces it.
 */
package com.teldenex.rcp.simulations.ui.chart;

import com.teldenex.rcp.simulations.ui.chart.internal.BaseCashFlowChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.BaseCostChartImageImpl;
import com.teldenex.rcp.simulations.ui.chart.internal.PieChartImpl;
import com.teldenex.rcp.simulations.ui.chart.internal.dashboard.DashboardCostChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.dashboard.DashboardDaysToFinishChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.dashboard.DashboardDeviationsChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.dashboard.DashboardDurationsChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.dashboard.DashboardExtensionRatiosChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.dashboard.DashboardProgressChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.dashboard.DashboardWorkloadsChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.earnedvalue.EarnedValueIndicatorsChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.earnedvalue.EarnedValueMainChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.portfolio.PortfolioMultiRoleChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.portfolio.PortfolioMultiRoleHistogramChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.portfolio.PortfolioProgressChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.portfolio.PortfolioProgressHistogramChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.portfolio.PortfolioProgressSingleChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.portfolio.PortfolioSingleRoleChartWI;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCashFlowModel;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCostModel;
import com.teldenex.rcp.simulations.ui.chart.model.BaseIndexPerformanceModel;
import com.teldenex.rcp.simulations.ui.chart.model.BaseRealizedModel;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardCostsModel;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardDaysToFinishModel;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardDeviationsModel;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardDurationsModel;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardExtensionRatioModel;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardProgressModel;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardWorkloadsModel;
import com.teldenex.rcp.simulations.ui.chart.model.IEarnedValueIndicatorsModel;
import com.teldenex.rcp.simulations.ui.chart.model.IEarnedValueMainModel;
import com.teldenex.rcp.simulations.ui.chart.model.PieChartModel;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleHistogramModel;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleModel;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressHistogramModel;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressMultiModel;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioSingleRoleModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * A factory for creating various types of charts.<br>
 * Each chart is a widget wrapping a specialized SWT Canvas with associated
 * mouse and paint listeners. <br>
 * You need to provide a valid chart model. If the model contains no role
 * containing values, then the chart is considered empty.
 * You should check the chart emptyness for example to see is no need to build
 * a chart explanation.
 * 
 */
public class ChartFactory {

	/**
	 * The return type is PieChart rather than Chart<PieChartModel>, although PieChart adds no
	 * members; no style value is forwarded to the implementation.
	 */
	public static PieChart createPieChart(Composite parent, PieChartModel model) {
		return new PieChartImpl(parent, model);
	}

	
	/**
	 * Return a chart for the given model. 
	 * This chart is based on an image.
	 */
	public static Chart<BaseCostModel> createBaseCostChart(Composite parent, BaseCostModel model) {
		// Like the pie chart, this implementation is constructed without a style argument, unlike
		// the other builders here.
		return new BaseCostChartImageImpl(parent, model);
	}
	
	public static Chart<BaseIndexPerformanceModel> createBasePerformanceChart(Composite parent, BaseIndexPerformanceModel model) {
		// TODO performance chart
		return null;
	}
	
	public static Chart<BaseRealizedModel> createBaseRealizedChart(Composite parent, BaseRealizedModel model) {
		// TODO realized chart
		return null;
	}
	
	/**
	 * Return a chart for the given model. 
	 * This chart is based on an image.
	 */
	public static Chart<BaseCashFlowModel> createCashFlowChart(Composite parent, BaseCashFlowModel model) {
		// The cash-flow chart is built inside its constructor; when the model holds no data the
		// widget still exists, and its isEmpty() returns true.
		return new BaseCashFlowChartWI(parent, SWT.NONE, model);
	}

	/**
	 * Return a chart for the given model. 
	 * This chart is based on an image.
	 */
	public static Chart<PortfolioProgressMultiModel> createPortfolioProgressChart(Composite parent, PortfolioProgressMultiModel model) {
		// Multi-series portfolio progress; the returned chart accepts only
		// PortfolioProgressMultiModel in later setModel calls.
		return new PortfolioProgressChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<PortfolioProgressSingleModel> createPortfolioProgressSingleChart(Composite parent, PortfolioProgressSingleModel model) {
		// Single-series counterpart of createPortfolioProgressChart, with its own model and
		// implementation types.
		return new PortfolioProgressSingleChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<PortfolioProgressHistogramModel> createPortfolioProgressHistogramChart(Composite parent, PortfolioProgressHistogramModel model) {
		// Histogram form of portfolio progress; as with its siblings, the style is fixed at
		// SWT.NONE.
		return new PortfolioProgressHistogramChartWI(parent, SWT.NONE, model);
	}

	public static Chart<PortfolioSingleRoleModel> createSingleRoleChart(Composite parent, PortfolioSingleRoleModel model) {
		// The result is bound to PortfolioSingleRoleModel, so new data must be supplied as another
		// instance of that class through setModel.
		return new PortfolioSingleRoleChartWI(parent, SWT.NONE, model);
	}

	public static Chart<PortfolioMultiRoleModel> createMultiRoleChart(Composite parent, PortfolioMultiRoleModel model) {
		// Same construction pattern as the single-role builder, but typed on
		// PortfolioMultiRoleModel.
		return new PortfolioMultiRoleChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<PortfolioMultiRoleHistogramModel> createMultiRoleHistogramChart(Composite parent, PortfolioMultiRoleHistogramModel model) {
		// Histogram variant of the multi-role chart, with a separate model type that cannot be
		// swapped with PortfolioMultiRoleModel.
		return new PortfolioMultiRoleHistogramChartWI(parent, SWT.NONE, model);
	}
	
	
	public static Chart<IEarnedValueMainModel> createEarnedValueMainChart(Composite parent, IEarnedValueMainModel model) {
		// The model is taken through the IEarnedValueMainModel interface, so any implementation of
		// it can be charted.
		return new EarnedValueMainChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<IEarnedValueIndicatorsModel> createEarnedValueIndicatorsChart(Composite parent, IEarnedValueIndicatorsModel model) {
		// Also interface-typed: any IEarnedValueIndicatorsModel implementation is accepted.
		return new EarnedValueIndicatorsChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<DashboardDurationsModel> createDashboardDurationsChart(Composite parent, DashboardDurationsModel model) {
		// Each dashboard builder below pairs one Dashboard model type with its own implementation
		// class and passes SWT.NONE.
		return new DashboardDurationsChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<DashboardWorkloadsModel> createDashboardWorkloadsChart(Composite parent, DashboardWorkloadsModel model) {
		return new DashboardWorkloadsChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<DashboardDeviationsModel> createDashboardDeviationsChart(Composite parent, DashboardDeviationsModel model) {
		return new DashboardDeviationsChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<DashboardDaysToFinishModel> createDaysToFinishChart(Composite parent, DashboardDaysToFinishModel model) {
		return new DashboardDaysToFinishChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<DashboardProgressModel> createProgressChart(Composite parent, DashboardProgressModel model) {
		return new DashboardProgressChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<DashboardExtensionRatioModel> createExtensionRatiosChart(Composite parent, DashboardExtensionRatioModel model) {
		return new DashboardExtensionRatiosChartWI(parent, SWT.NONE, model);
	}
	
	public static Chart<DashboardCostsModel> createCostsChart(Composite parent, DashboardCostsModel model) {
		// The model type is DashboardCostsModel, and the implementation built here is
		// DashboardCostChartWI.
		return new DashboardCostChartWI(parent, SWT.NONE, model);
	}

	
}
