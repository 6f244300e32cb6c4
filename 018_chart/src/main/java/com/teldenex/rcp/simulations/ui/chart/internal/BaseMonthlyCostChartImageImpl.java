/*
 * Builds a BIRT bar chart of monthly cost, or cumulated monthly cost, from a BaseCashFlowModel.
 * Both constructors and setModel go through createCashFlowChart, which stores the result in the
 * inherited chart field. It first replaces the BaseCashFlowInternalModel kept in imodel, then
 * turns its date list into month labels and its values into one bar series. isEmpty reads
 * whichever internal model was built last. The y scale is either fixed by the caller or taken from
 * the model's cumulated maximum.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.Utilities;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImageImpl;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCashFlowModel;
import com.teldenex.rcp.simulations.ui.chart.serie.CurrencyBarSerie;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.Position;
import org.eclipse.birt.chart.model.attribute.TickStyle;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaDateFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaNumberFormatSpecifierImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.TextDataSet;
import org.eclipse.birt.chart.model.data.impl.NumberDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TextDataSetImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.layout.Legend;
import org.eclipse.birt.chart.model.layout.Plot;
import org.eclipse.birt.chart.model.type.BarSeries;
import org.eclipse.birt.chart.model.type.impl.BarSeriesImpl;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateTime;

/**
 * Monthly cost bar chart image, using BIRT.
 */
public class BaseMonthlyCostChartImageImpl extends ChartImageImpl implements Chart<BaseCashFlowModel> {
	private static final Logger logger = Logger.getLogger(BaseMonthlyCostChartImageImpl.class);

	private BaseCashFlowInternalModel imodel;
	/**
	 * When null, the y axis maximum comes from the model's cumulated maximum; the composite
	 * constructor always leaves it null.
	 */
	private final Float yAxisMaxValue;

	/**
	 * Create a chart image
	 * 
	 * @param size Image size
	 * @param model Model to display
	 * @param yAxisMaxValue Scale of y Axis
	 */
	public BaseMonthlyCostChartImageImpl(Rectangle size, BaseCashFlowModel model, Float yAxisMaxValue) {
		// Image-only variant: the size is stored before the chart is built, and no parent
		// composite is involved.
		this.yAxisMaxValue = yAxisMaxValue;
		this.size = size;
		this.chart = createCashFlowChart(model);
	}

	/**
	 * Create a chart image
	 * 
	 * @param parent Parent composite
	 * @param model Model to display
	 */
	public BaseMonthlyCostChartImageImpl(Composite parent, BaseCashFlowModel model) {
		super(parent);

		this.yAxisMaxValue = null;

		// Create chart
		this.chart = createCashFlowChart(model);
	}

	@Override
	public void setModel(BaseCashFlowModel model) {
		// A failure is only logged, so the previously built chart stays in place, although imodel
		// may already point at the new model.
		try {
			this.chart = createCashFlowChart(model);
		} catch (Exception e) {
			logger.error("Exception while applying model", e);
		}
	}

	/**
	 * Create the chart
	 * 
	 * @param model The cash flow model to display
	 * @return the chart
	 */
	private ChartWithAxes createCashFlowChart(BaseCashFlowModel model) {

		// Store the current model
		imodel = new BaseCashFlowInternalModel(model);
		// An empty model yields a bare chart, yet imodel already holds the new model, so isEmpty
		// reports true for it.
		if (imodel.isEmpty()) {
			return ChartWithAxesImpl.create();
		}

		long start = System.currentTimeMillis();

		// Create the dataset (1 month = 1 point)
		List<DateTime> xValues = imodel.getDateList();
		// Each date gets one category label, formatted in the default locale and time zone as an
		// abbreviated month and a two-digit year. The labels stay in the same order as the monthly
		// cost values, so each bar pairs with its month by index.
		String[] x = new String[xValues.size()];
		SimpleDateFormat sf = new SimpleDateFormat("MMM yy");
		for (int x1 = 0; x1 < x.length; x1++) {
			x[x1] = sf.format(new Date(xValues.get(x1).getMillis()));
		}
		TextDataSet categoryValues = TextDataSetImpl.create(x);

		NumberDataSet seriesValues = NumberDataSetImpl.create(imodel.getMonthlyCostSerieValues());

		// A caller-given maximum wins even when the data exceed it; the scale minimum set below
		// always comes from the model.
		double yMax = (yAxisMaxValue != null) ? yAxisMaxValue : imodel.getMaxCumulatedValue();

		// Creates the Chart (BIRT)
		ChartWithAxes birtChart = ChartWithAxesImpl.create();
		// Zero unit spacing leaves no gap between neighbouring bars.
		birtChart.setUnitSpacing(0d);

		// General chart details
		birtChart.getBlock().setBackground(ColorDefinitionImpl.WHITE());

		// Plot details
		Plot plot = birtChart.getPlot();
		plot.getClientArea().getInsets().set(-6, 5, -6, 5);
		plot.getOutline().setVisible(false);

		// Legend
		Legend legend = birtChart.getLegend();
		legend.setBackground(ColorDefinitionImpl.YELLOW());
		legend.getOutline().setVisible(false);
		legend.setVisible(false);

		// Chart title
		if (imodel.isCumulated()) {
			birtChart.getTitle().getLabel().getCaption().setValue(Messages.BaseMonthlyCostChartImageImpl_cum_monthly_cost);
		} else {
			birtChart.getTitle().getLabel().getCaption().setValue(Messages.BaseMonthlyCostChartImageImpl_monthly_cost);
		}
		birtChart.getTitle().setVisible(true);

		// Primary base axis attributes
		Axis xAxisPrimary = ((ChartWithAxesImpl) birtChart).getPrimaryBaseAxes()[0];
		// The axis is text typed because the categories are already formatted strings rather than
		// dates.
		xAxisPrimary.setType(AxisType.TEXT_LITERAL);
		xAxisPrimary.setFormatSpecifier(JavaDateFormatSpecifierImpl.create("MMM yy")); //$NON-NLS-1$
		xAxisPrimary.getLabel().getCaption().getFont().setSize(8f);
		xAxisPrimary.getLabel().setVisible(true);
		xAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		xAxisPrimary.setTitlePosition(Position.BELOW_LITERAL);
		xAxisPrimary.setLabelPosition(Position.BELOW_LITERAL);
		xAxisPrimary.getTitle().setVisible(false);
		xAxisPrimary.getLineAttributes().setVisible(true);
		xAxisPrimary.getMajorGrid().getTickAttributes().setVisible(false);
		xAxisPrimary.getMajorGrid().setTickStyle(TickStyle.ABOVE_LITERAL);
		xAxisPrimary.getMinorGrid().getTickAttributes().setVisible(false);

		// Primary Y Axis
		Axis yAxisPrimary = ((ChartWithAxesImpl) birtChart).getPrimaryOrthogonalAxis(xAxisPrimary);
		yAxisPrimary.setLabelPosition(Position.LEFT_LITERAL);
		yAxisPrimary.setTitlePosition(Position.LEFT_LITERAL);
		yAxisPrimary.getTitle().getCaption().setValue(Messages.BaseMonthlyCostChartImageImpl_cost);
		yAxisPrimary.getTitle().setVisible(false);
		yAxisPrimary.getTitle().getCaption().getFont().setSize(10f);
		yAxisPrimary.setType(AxisType.LINEAR_LITERAL);
		yAxisPrimary.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##")); //$NON-NLS-1$
		yAxisPrimary.getLabel().getCaption().getFont().setSize(8f);
		// The y scale bounds are fixed from the model's cumulated min and the given max (or the
		// model's cumulated max when none is given) instead of being auto-scaled by BIRT.
		yAxisPrimary.getScale().setMin(NumberDataElementImpl.create(imodel.getMinCumulatedValue()));
		yAxisPrimary.getScale().setMax(NumberDataElementImpl.create(yMax));

		// The category series has to sit in a series definition on the base axis so its labels
		// pair with the bar values by index.
		Series categorySeries = SeriesImpl.create();
		categorySeries.setDataSet(categoryValues);
		SeriesDefinition xSeriesDefinition = SeriesDefinitionImpl.create();
		xAxisPrimary.getSeriesDefinitions().add(xSeriesDefinition);
		xSeriesDefinition.getSeries().add(categorySeries);

		// Bar series
		CurrencyBarSerie barSerie = imodel.getMonthlyCostBarSerie();
		BarSeries barSeries = (BarSeries) BarSeriesImpl.create();
		barSeries.setStacked(true);
		barSeries.setSeriesIdentifier(barSerie.getName());
		barSeries.setDataSet(seriesValues);
		SeriesDefinition seriesDefinition = SeriesDefinitionImpl.create();

		// Add colors
		Palette barColorPalette = seriesDefinition.getSeriesPalette();
		// The default palette is cleared so that only colors derived from the serie by
		// Utilities.addFill apply; if that adds none, a fixed light blue keeps the bars visible.
		barColorPalette.getEntries().clear();
		Utilities.addFill(birtChart, barColorPalette, barSerie);
		if (barColorPalette.getEntries().size() == 0) {
			barColorPalette.getEntries().add(ColorDefinitionImpl.create(158, 190, 245));
		}

		// The bar series definition goes on the y axis, where BIRT takes the orthogonal value
		// series.
		yAxisPrimary.getSeriesDefinitions().add(seriesDefinition);
		seriesDefinition.getSeries().add(barSeries);

		// The elapsed time covers building the chart model only, not rendering it.
		logger.info("Chart generation : " + (System.currentTimeMillis() - start) + " ms"); //$NON-NLS-1$ //$NON-NLS-2$

		return birtChart;

	}

	@Override
	public boolean isEmpty() {
		// Every constructor path sets imodel before this can be called, and it reflects the model
		// from the latest createCashFlowChart call.
		return imodel.isEmpty();
	}

}
