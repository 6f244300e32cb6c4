/*
 * Builds a BIRT bar chart that compares cost and income for each task and shows it on the
 * inherited canvas. A model given at construction or through setModel is wrapped in a
 * DashboardCostsInternalModel, which checks the lists and turns them into arrays. createChart
 * turns those arrays into one text category series on the base axis and two unstacked bar series
 * on the value axis. The result replaces the inherited chart field, or sets it to null when the
 * model is empty. A SimpleChartPaintListener registered on the canvas handles painting.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.dashboard;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.DashboardCostsModel;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.DataPoint;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.Position;
import org.eclipse.birt.chart.model.attribute.TriggerCondition;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.DataPointComponentImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaNumberFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.TooltipValueImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.TextDataSet;
import org.eclipse.birt.chart.model.data.impl.ActionImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TextDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.TriggerImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.layout.Legend;
import org.eclipse.birt.chart.model.layout.Plot;
import org.eclipse.birt.chart.model.type.BarSeries;
import org.eclipse.birt.chart.model.type.impl.BarSeriesImpl;
import org.eclipse.swt.widgets.Composite;

public class DashboardCostChartWI extends ChartImpl implements Chart<DashboardCostsModel> {

	private static final Logger logger = Logger
			.getLogger(DashboardCostChartWI.class);

	/**
	 * Replaced at the start of every createChart call, even when the model turns out empty, so
	 * isEmpty answers for the last model given.
	 */
	private DashboardCostsInternalModel imodel;

	private final SimpleChartPaintListener listener;

	/**
	 * The chart is built before the listener exists; createChart does not use the listener, so
	 * this order works.
	 */
	public DashboardCostChartWI(Composite parent, int style,
			DashboardCostsModel model) {
		super(parent);

		this.chart = createChart(model);

		this.listener = new SimpleChartPaintListener(this);
		this.listener.setUpdateNotifier(new InteractiveNotifier(this));
		// Registering on the canvas lets the listener receive SWT paint events;
		// getChartPaintListener hands out this same instance.
		this.canvas.addPaintListener(listener);
	}

	@Override
	public void setModel(DashboardCostsModel model) {
		// Exceptions while building are logged and not rethrown, so the previous chart stays in
		// the field, while imodel may already point at the new model because createChart replaces
		// it as its first step.
		try {
			this.chart = createChart(model);
		} catch (Exception e) {
			logger.error("Exception while applying model", e);
		}
	}

	private org.eclipse.birt.chart.model.Chart createChart(
			final DashboardCostsModel model) {

		// Create internal model
		this.imodel = new DashboardCostsInternalModel(model);

		// Do not create a chart if empty
		if (imodel.isEmpty()) {
			// The caller stores this null as the chart, so an empty model removes the previous
			// chart rather than keeping it.
			return null;
		}

		long start = System.currentTimeMillis();

		// Entry i of the name, cost and income arrays describes the same task; isEmpty has already
		// required equal, non-zero sizes.
		TextDataSet taskDataSet = TextDataSetImpl.create(imodel.getTaskNames());
		NumberDataSet costDataSet = NumberDataSetImpl.create(imodel.getCosts());
		NumberDataSet incomeDataSet = NumberDataSetImpl.create(imodel
				.getIncomes());

		// Generate a new chart (2D bar chart)
		ChartWithAxes chart = ChartWithAxesImpl.create();
		chart.setUnitSpacing(10);

		// Block
		chart.getBlock().setBackground(ColorDefinitionImpl.WHITE());

		// Dimension
		chart.setDimension(ChartDimension.TWO_DIMENSIONAL_WITH_DEPTH_LITERAL);

		// Plot
		Plot p = chart.getPlot();
		p.getClientArea().getInsets().set(-6, 5, -6, 5);
		p.getOutline().setVisible(false);

		// Legend
		Legend lg = chart.getLegend();
		lg.getOutline().setVisible(true);
		// With the legend hidden, cost and income bars are told apart by palette colour and their
		// tooltips.
		lg.setVisible(false);

		// Title
		chart.getTitle().getLabel().getCaption()
				.setValue(Messages.DashboardCostChartWI_Title);

		// -----------
		// Base axis
		// -----------
		Axis baseAxis = ((ChartWithAxesImpl) chart).getPrimaryBaseAxes()[0];
		baseAxis.setType(AxisType.TEXT_LITERAL);
		// Base axis labels
		baseAxis.getLabel().getCaption().getFont().setRotation(90);
		baseAxis.getLabel().getCaption().getFont().setSize(8);
		baseAxis.setLabelPosition(Position.ABOVE_LITERAL);
		baseAxis.getLabel().setVisible(true);

		baseAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		baseAxis.setTitlePosition(Position.BELOW_LITERAL);
		baseAxis.getTitle().setVisible(false);

		// -----------
		// Value axis
		// -----------
		Axis orthAxis = ((ChartWithAxesImpl) chart)
				.getPrimaryOrthogonalAxis(baseAxis);
		orthAxis.setLabelPosition(Position.LEFT_LITERAL);
		orthAxis.setTitlePosition(Position.LEFT_LITERAL);
		orthAxis.getTitle().getCaption().setValue("");
		orthAxis.getTitle().setVisible(false);
		orthAxis.getTitle().getCaption().getFont().setSize(10);
		// Values use a linear scale; its labels follow the pattern 0.##, so 20.0 prints as 20 and
		// 3.14159 as 3.14.
		orthAxis.setType(AxisType.LINEAR_LITERAL);
		// Value axis labels
		orthAxis.setFormatSpecifier(JavaNumberFormatSpecifierImpl
				.create("0.##")); //$NON-NLS-1$
		orthAxis.getLabel().getCaption().getFont().setSize(8);

		// Numbers grid lines
		orthAxis.getMajorGrid().getLineAttributes()
				.setColor(ColorDefinitionImpl.create(196, 196, 196));
		orthAxis.getMajorGrid().getLineAttributes().setVisible(true);
		// The lower bound is pinned at zero instead of being chosen by BIRT from the data.
		orthAxis.getScale().setMin(NumberDataElementImpl.create(0)); // positif

		// -----------------------------------------------------------
		// Generate the base series (task) definition
		// -----------------------------------------------------------
		Series seBase = SeriesImpl.create();
		seBase.setDataSet(taskDataSet);
		SeriesDefinition sdTask = SeriesDefinitionImpl.create();
		baseAxis.getSeriesDefinitions().add(sdTask);
		sdTask.getSeries().add(seBase);

		// -----------------------------------------------------------
		// Generate the orthogonal series (cost) definition
		// -----------------------------------------------------------
		BarSeries sbCost = (BarSeries) BarSeriesImpl.create();
		// Unstacked, so a task's cost and income bars stand side by side instead of one on top of
		// the other.
		sbCost.setStacked(false);
		sbCost.setSeriesIdentifier(Messages.DashboardCostChartWI_Cost);
		sbCost.setDataSet(costDataSet);

		// Generate the orthogonal series (income) definition
		BarSeries sbIncome = (BarSeries) BarSeriesImpl.create();
		sbIncome.setStacked(false);
		sbIncome.setSeriesIdentifier(Messages.DashboardCostChartWI_Income);
		sbIncome.setDataSet(incomeDataSet);

		// Orthogonal series definition
		// -----------------------------------------------------------
		SeriesDefinition sdValue = SeriesDefinitionImpl.create();

		// Color palette
		Palette palette = sdValue.getSeriesPalette();
		// Right after the clear the size test always passes, so the palette for sdValue holds
		// exactly the two colours added here.
		palette.getEntries().clear();
		if (palette.getEntries().size() == 0) {
			palette.getEntries().add(ColorDefinitionImpl.create(158, 190, 245));
			palette.getEntries().add(ColorDefinitionImpl.create( 241, 86, 3));
		}

		// Datapoints
		formatDataPoint(sbCost.getDataPoint());
		formatDataPoint(sbIncome.getDataPoint());

		// Tooltips
		sbCost.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL,
								TooltipValueImpl.create(500, null))));
		// Like the cost series above, the income series gets its own mouse-over tooltip action;
		// 500 is the delay handed to BIRT's TooltipValueImpl and no fixed text is given.
		sbIncome.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL,
								TooltipValueImpl.create(500, null))));

		// Add the series to the chart
		orthAxis.getSeriesDefinitions().add(sdValue);
		// Both bar series share one series definition on the value axis, so they share its palette
		// and are plotted against the same task categories.
		sdValue.getSeries().add(sbCost);
		sdValue.getSeries().add(sbIncome);

		// Performance
		logger.info("Chart generation : "
				+ (System.currentTimeMillis() - start) + " ms");

		return chart;
	}

	/**
	 * Replaces BIRT's default data point components with the series identifier and the value in
	 * 0.##, so an income bar of 1234.5678 is labelled with the income identifier and 1234.57.
	 */
	private void formatDataPoint(DataPoint p) {
		p.getComponents().clear();
		p.getComponents().add(
				DataPointComponentImpl.create(
						DataPointComponentType.SERIES_VALUE_LITERAL, null));

		p.getComponents()
				.add(DataPointComponentImpl.create(
						DataPointComponentType.ORTHOGONAL_VALUE_LITERAL,
						JavaNumberFormatSpecifierImpl.create("0.##")));
	}

	@Override
	public boolean isEmpty() {
		return imodel.isEmpty();
	}

	@Override
	protected ChartPaintListener getChartPaintListener() {
		return listener;
	}

}
