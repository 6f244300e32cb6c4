/*
 * Builds a BIRT bar chart of monthly costs from a BaseCashFlowModel and shows it through the
 * inherited ChartImpl canvas. The public model is wrapped in a BaseCashFlowInternalModel, which
 * supplies the dates, monthly values, title, axis bounds and bar serie; createCashFlowChart turns
 * these into a ChartWithAxes with one text category axis and one linear value axis. The
 * constructor builds the chart and then installs a SimpleChartPaintListener on the canvas, while
 * setModel rebuilds the chart in place. imodel is replaced on every build and is what isEmpty
 * reports on.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.Utilities;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCashFlowModel;
import com.teldenex.rcp.simulations.ui.chart.serie.CurrencyBarSerie;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.DataPoint;
import org.eclipse.birt.chart.model.attribute.DataPointComponentType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.Position;
import org.eclipse.birt.chart.model.attribute.TriggerCondition;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.DataPointComponentImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaDateFormatSpecifierImpl;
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
import org.joda.time.DateTime;

public class BaseCashFlowChartWI extends ChartImpl implements Chart<BaseCashFlowModel> {
	
	private final static Logger logger = Logger.getLogger(BaseCashFlowChartWI.class);

	private BaseCashFlowInternalModel imodel;
	private final SimpleChartPaintListener listener;

	private final Float yAxisMaxValue = null;
	
	/**
	 * super(parent) must run first because canvas, used at the end, is inherited from ChartImpl;
	 * the style argument is not passed on.
	 */
	public BaseCashFlowChartWI(Composite parent, int style, BaseCashFlowModel model) {
		super(parent);
		this.chart = createCashFlowChart(model);
		// The listener is created only after this.chart is assigned, and the same instance is
		// returned by getChartPaintListener.
		this.listener = new SimpleChartPaintListener(this);
		this.listener.setUpdateNotifier(new InteractiveNotifier(this));
		this.canvas.addPaintListener(listener);
	}

	@Override
	public void setModel(BaseCashFlowModel model) {
		// A failing rebuild is logged and swallowed; this.chart keeps its previous value, while
		// imodel may already hold the new model.
		try {
			this.chart = createCashFlowChart(model);
		}
		catch (Exception e) {
			logger.error("Exception while applying model", e);
		}
	}
	
	private org.eclipse.birt.chart.model.Chart createCashFlowChart(BaseCashFlowModel model) {
		
		// imodel is overwritten before the emptiness check, so isEmpty reflects the latest model
		// even when no chart is produced.
		imodel = new BaseCashFlowInternalModel(model);
		
		// An empty model yields a null BIRT chart, which the caller stores in this.chart.
		if (imodel.isEmpty()) {
			return null;
		}
		
		long t1 = System.currentTimeMillis();
		
		/* Base (x) Axis */
		List<DateTime> dateList = imodel.getDateList();
		// One category label per date, in dateList order, matched by index with the monthly cost
		// values used for the bars.
		String[] stringDataset = new String[dateList.size()];
		// The pattern gives a short month name followed by a two-digit year, in the default
		// locale.
		SimpleDateFormat format = new SimpleDateFormat("MMM yy");
		for (int i = 0; i < stringDataset.length; i++) {
			// The Joda DateTime is converted through its millisecond instant into a
			// java.util.Date, which SimpleDateFormat can format.
			stringDataset[i] = format.format(new Date(dateList.get(i).getMillis()));
		}
		TextDataSet baseValues =  TextDataSetImpl.create(stringDataset);
		
		/* Orthogonal (y) serie values axis */
		NumberDataSet cost = NumberDataSetImpl.create(imodel.getMonthlyCostSerieValues());
		
		final ChartWithAxes chart = ChartWithAxesImpl.create();
		// Zero unit spacing leaves no gap between bars of adjacent categories.
		chart.setUnitSpacing(0);
		chart.getBlock().setBackground(ColorDefinitionImpl.WHITE());

		/* Plot */
		Plot plot = chart.getPlot();
		// BIRT insets are ordered top, left, bottom, right; the negative top and bottom values
		// reduce vertical padding around the plot area.
		plot.getClientArea().getInsets().set(-6, 5, -6, 5);
		plot.getOutline().setVisible(false);
		
		/* Legend */
		Legend legend = chart.getLegend();
		legend.setBackground(ColorDefinitionImpl.YELLOW());
		legend.getOutline().setVisible(false);
		legend.setVisible(false);

		/* Title */
		chart.getTitle().getLabel().getCaption().setValue(imodel.getTitle());
		chart.getTitle().setVisible(true);

		/* X Axis */
		Axis xAxis = ((ChartWithAxesImpl) chart).getPrimaryBaseAxes()[0];
		// The categories are plain text, since the labels were already formatted above.
		xAxis.setType(AxisType.TEXT_LITERAL);
		xAxis.setFormatSpecifier(JavaDateFormatSpecifierImpl.create("MMM yy"));
		xAxis.getLabel().getCaption().getFont().setSize(8f);
		xAxis.getLabel().setVisible(true);
		xAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);

		xAxis.setTitlePosition(Position.BELOW_LITERAL);
		xAxis.setLabelPosition(Position.BELOW_LITERAL);
		xAxis.getTitle().setVisible(false);

		/* Y Axis */
		Axis yAxisCost = ((ChartWithAxesImpl) chart).getPrimaryOrthogonalAxis(xAxis);
		yAxisCost.setLabelPosition(Position.LEFT_LITERAL);
		yAxisCost.setTitlePosition(Position.LEFT_LITERAL);
		yAxisCost.getTitle().getCaption().setValue(Messages.BaseCashFlowChartWI_Cost);
		yAxisCost.getTitle().setVisible(false);
		yAxisCost.getTitle().getCaption().getFont().setSize(10.0f);
		yAxisCost.setType(AxisType.LINEAR_LITERAL);
		yAxisCost.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##"));
		yAxisCost.getLabel().getCaption().getFont().setSize(8f);
		yAxisCost.getMajorGrid().getLineAttributes().setColor(ColorDefinitionImpl.create(196, 196, 196));
		yAxisCost.getMajorGrid().getLineAttributes().setVisible(true);
		// The scale bounds come from the internal model rather than BIRT auto-scaling, which fixes
		// the visible value range of the cost axis.
		yAxisCost.getScale().setMin(NumberDataElementImpl.create(imodel.getMinValue()));
		yAxisCost.getScale().setMax(NumberDataElementImpl.create(imodel.getMaxValue()));
		/* X Series */
		final Series seCategory = SeriesImpl.create();
		seCategory.setDataSet(baseValues);
		final SeriesDefinition sdX = SeriesDefinitionImpl.create();
		xAxis.getSeriesDefinitions().add(sdX);
		sdX.getSeries().add(seCategory);
		
		/* Y Series (bars) */

		/* Stacked bars */
		CurrencyBarSerie serie = imodel.getMonthlyCostBarSerie();
		BarSeries bs = (BarSeries) BarSeriesImpl.create();
		bs.setStacked(true);
		bs.setSeriesIdentifier(serie.getName());
		bs.setDataSet(cost);
		SeriesDefinition seriesDef = SeriesDefinitionImpl.create();
		Palette palette = seriesDef.getSeriesPalette();
		// The palette is emptied so that only the fill added by Utilities.addFill colors the bars;
		// if addFill adds no entry, the light blue fallback below is used.
		palette.getEntries().clear();
		Utilities.addFill(chart, palette, serie);
		if (palette.getEntries().size() == 0) {
			palette.getEntries().add(ColorDefinitionImpl.create(158, 190, 245));
		}
		DataPoint dp = bs.getDataPoint();
		dp.getComponents().clear();
		// Tooltip content is the base value then the cost, wrapped in parentheses; the "0" pattern
		// drops decimals, so a cost of 1234.56 shows as 1235.
		dp.setPrefix("(");
		dp.setSuffix(")");
		dp.getComponents().add(DataPointComponentImpl.create(DataPointComponentType.BASE_VALUE_LITERAL, JavaNumberFormatSpecifierImpl.create("0"))); //$NON-NLS-1$
		dp.getComponents().add(DataPointComponentImpl.create(DataPointComponentType.ORTHOGONAL_VALUE_LITERAL, JavaNumberFormatSpecifierImpl.create("0"))); //$NON-NLS-1$
		// Hovering over a bar shows that tooltip after a 500 ms delay.
		bs.getTriggers().add(TriggerImpl.create(TriggerCondition.ONMOUSEOVER_LITERAL, ActionImpl.create(ActionType.SHOW_TOOLTIP_LITERAL, TooltipValueImpl.create(500, null))));
		yAxisCost.getSeriesDefinitions().add(seriesDef);
		seriesDef.getSeries().add(bs);		
		
		// Build time is logged at info level on every chart creation, including each setModel
		// call.
		long t2 = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		sb.append("Chart generation : ").append(t2-t1).append(" ms");
		logger.info(sb.toString());
		
		return chart;
	}

	/**
	 * imodel is assigned during construction, so this can be called from then on; it returns true
	 * whenever the latest model produced no chart.
	 */
	@Override
	public boolean isEmpty() {
		return imodel.isEmpty();
	}
	
	@Override
	protected ChartPaintListener getChartPaintListener() {
		return listener;
	}
}
