/*
 * Renders an interactive BIRT pie chart on a canvas from a PieChartModel. createChart rebuilds a
 * PieChartInternalModel and turns each pie serie value into a percentage of the total with a
 * labelled category. It also wires tooltip and click triggers and a palette built from the series'
 * colors. The constructor and setModel both call it and store the result in the inherited chart
 * field. A SimpleChartPaintListener with an InteractiveNotifier is registered on the canvas once,
 * at construction, and exposed through getChartPaintListener.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import com.teldenex.rcp.simulations.ui.chart.PieChart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.PieChartModel;
import com.teldenex.rcp.simulations.ui.chart.serie.PieSerie;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithoutAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.HorizontalAlignment;
import org.eclipse.birt.chart.model.attribute.Interactivity;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.Position;
import org.eclipse.birt.chart.model.attribute.TextAlignment;
import org.eclipse.birt.chart.model.attribute.TriggerCondition;
import org.eclipse.birt.chart.model.attribute.VerticalAlignment;
import org.eclipse.birt.chart.model.attribute.impl.CallBackValueImpl;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.FontDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.InteractivityImpl;
import org.eclipse.birt.chart.model.attribute.impl.TextAlignmentImpl;
import org.eclipse.birt.chart.model.attribute.impl.TooltipValueImpl;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.TextDataSet;
import org.eclipse.birt.chart.model.data.impl.ActionImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TextDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.TriggerImpl;
import org.eclipse.birt.chart.model.impl.ChartWithoutAxesImpl;
import org.eclipse.birt.chart.model.layout.Legend;
import org.eclipse.birt.chart.model.layout.Plot;
import org.eclipse.birt.chart.model.type.PieSeries;
import org.eclipse.birt.chart.model.type.impl.PieSeriesImpl;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

/**
 * PieChart implementation
 */
public class PieChartImpl extends ChartImpl implements PieChart {
	private static final Logger logger = Logger.getLogger(PieChartImpl.class);

	/**
	 * Legend text size in points, applied to the legend text.
	 */
	private static final float LEGEND_FONT_SIZE = 7;

	private PieChartInternalModel imodel;
	/**
	 * Created once in the constructor and reused across model changes, since setModel only swaps
	 * the chart and redraws.
	 */
	private final SimpleChartPaintListener listener;

	/**
	 * Create the pie chart
	 * 
	 */
	public PieChartImpl(Composite parent, PieChartModel model) {
		super(parent);

		// The chart is built before the listener is created and registered, so the first paint
		// already finds it.
		this.chart = createChart(model);
		listener = new SimpleChartPaintListener(this);
		listener.setUpdateNotifier(new InteractiveNotifier(this));
		canvas.addPaintListener(listener);
	}

	@Override
	protected ChartPaintListener getChartPaintListener() {
		return listener;
	}

	@Override
	public void setModel(PieChartModel model) {
		try {
			// The redraw makes the canvas repaint with the new chart; on failure the error is only
			// logged, the redraw is skipped and the old chart stays.
			this.chart = createChart(model);
			canvas.redraw();
		} catch (Exception e) {
			logger.error("Exception while applying model", e);
		}
	}

	/**
	 * Create the chart
	 * 
	 * @return the chart
	 */
	private ChartWithoutAxes createChart(PieChartModel model) {

		imodel = new PieChartInternalModel(model);

		ChartWithoutAxes pieChart = ChartWithoutAxesImpl.create();

		// An empty internal model yields a chart with no series or styling; imodel is still
		// replaced, so isEmpty reflects the new model.
		if (imodel.isEmpty()) {
			return pieChart;
		}

		// General chart details
		pieChart.getBlock().setBackground(getColorDefinition(model.getBackgroundColor()));
		pieChart.getBlock().getOutline().setVisible(false);

		// Plot details
		Plot plot = pieChart.getPlot();
		plot.getClientArea().setBackground(null);
		plot.getClientArea().getOutline().setVisible(false);
		plot.getOutline().setVisible(false);
		pieChart.setSeriesThickness(model.getThickness());

		pieChart.setDimension(ChartDimension.TWO_DIMENSIONAL_WITH_DEPTH_LITERAL);

		// Legend
		Legend legend = pieChart.getLegend();
		legend.getText().getFont().setSize(LEGEND_FONT_SIZE);
		legend.setBackground(null);
		legend.getOutline().setVisible(true);
		legend.setShowValue(true);
		legend.setVisible(true);

		// Title
		if (model.getTitle() != null) {
			pieChart.getTitle().getLabel().getCaption().setValue(model.getTitle());
			pieChart.getTitle().getOutline().setVisible(true);
			TextAlignment ta = TextAlignmentImpl.create();
			ta.setHorizontalAlignment(HorizontalAlignment.CENTER_LITERAL);
			ta.setVerticalAlignment(VerticalAlignment.CENTER_LITERAL);
			pieChart.getTitle().getLabel().getCaption()
					.setFont(FontDefinitionImpl.create("Tahoma", 16, true, false, false, false, true, 0, ta)); //$NON-NLS-1$
			pieChart.getTitle().getOutline().setVisible(false);
		}

		// Create the dataset
		pieChart.setMinSlicePercent(true);

		// The list is copied so the labels, values and palette below are all built from one fixed
		// snapshot in the same order.
		List<PieSerie> otherSeries = new ArrayList<PieSerie>(imodel.getPieSeries());
		String[] x = new String[otherSeries.size()];
		double[] y = new double[otherSeries.size()];

		// The total is the base for the percentages. When every value is zero the total is zero
		// too, and Math.round of the resulting NaN gives 0, so each slice becomes 0.
		double sum = 0d;
		for (PieSerie otherSerie : otherSeries) {
			sum += otherSerie.getValue();
		}

		// Set values in percentage
		for (int i = 0; i < otherSeries.size(); i++) {
			double val = otherSeries.get(i).getValue();
			// The percentage keeps two decimals: values 30 and 10 give 30/40*10000 = 7500, which
			// is rounded and divided by 100, so the slices are 75.0 and 25.0.
			y[i] = Math.round((val / sum) * 10000) / 100.0d;
			DecimalFormat df = new DecimalFormat("0.##");
			// For a chart titled Volume the raw value is divided by 1000*60*60*24, the
			// milliseconds in a day, so 172800000 shows as "(2)". Other titles show the raw value
			// with at most two decimals, so 1.5 shows as "(1.5)".
			if ("Volume".equalsIgnoreCase(model.getTitle())) {
				x[i] = otherSeries.get(i).getText() + " (" + df.format(otherSeries.get(i).getValue() / (1000 * 60 * 60 * 24)) + ")";
			} else {
				x[i] = otherSeries.get(i).getText() + " (" + df.format(otherSeries.get(i).getValue()) + ")";
			}
		}

		TextDataSet categoryValues = TextDataSetImpl.create(x);
		NumberDataSet seriesValues = NumberDataSetImpl.create(y);

		// Base series SeriesDefinition
		Series categorySeries = SeriesImpl.create();
		categorySeries.setDataSet(categoryValues);
		// The category tooltip has a delay of 500 and fixed text.
		categorySeries.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, "??"))));
		SeriesDefinition xSeriesDefinition = SeriesDefinitionImpl.create();
		pieChart.getSeriesDefinitions().add(xSeriesDefinition);
		xSeriesDefinition.getSeries().add(categorySeries);

		PieSeries pieSeries = (PieSeries) PieSeriesImpl.create();
		pieSeries.setDataSet(seriesValues);
		pieSeries.setExplosion(model.getExplosion());
		pieSeries.setLabelPosition(Position.INSIDE_LITERAL);
		pieSeries.getLabel().getCaption().setColor(ColorDefinitionImpl.create(180, 180, 180));
		pieSeries.getLabel().getCaption().setFont(FontDefinitionImpl.create("Tahoma", 10, true, false, false, false, false, 0, TextAlignmentImpl.create())); //$NON-NLS-1$
		pieSeries.getDataPoint().setSuffix(" %"); //$NON-NLS-1$

		pieSeries.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL,
						ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));
		// The click callback carries the series identifier as read at this point, converted with
		// String.valueOf, so a null identifier becomes the text null.
		pieSeries.getTriggers().add(
				TriggerImpl.create(TriggerCondition.ONCLICK_LITERAL,
						ActionImpl.create(ActionType.CALL_BACK_LITERAL, CallBackValueImpl.create(String.valueOf(pieSeries.getSeriesIdentifier())))));

		// Pie ratio
		pieSeries.setRatio(0.5);
		SeriesDefinition pieSeriesDefinition = SeriesDefinitionImpl.create();

		// Add custom colors
		Palette barColorPalette = pieChart.getSeriesDefinitions().get(0).getSeriesPalette();
		// The palette belongs to the category series definition, the first one added to the chart.
		// It gets one color per pie serie in slice order, and a serie without a color becomes
		// transparent.
		barColorPalette.getEntries().clear();

		ColorDefinition colorDef;
		for (PieSerie pieSerie : otherSeries) {

			Color color = pieSerie.getColor();
			if (color != null) {
				colorDef = ColorDefinitionImpl.create(color.getRed(), color.getGreen(), color.getBlue());
			} else {
				colorDef = ColorDefinitionImpl.TRANSPARENT();
			}

			barColorPalette.getEntries().add(colorDef);
		}

		// The value series definition is nested under the category definition, which is how a
		// chart without axes pairs slices with their labels.
		xSeriesDefinition.getSeriesDefinitions().add(pieSeriesDefinition);
		pieSeriesDefinition.getSeries().add(pieSeries);

		// Interactivity
		Interactivity iv = InteractivityImpl.create();
		// Interactivity has to be enabled for the tooltip and callback triggers above to fire.
		iv.setEnable(true);
		pieChart.setInteractivity(iv);

		return pieChart;
	}

	@Override
	public boolean isEmpty() {
		// imodel is assigned on every createChart call, so this reflects the latest model.
		return imodel.isEmpty();
	}

}
