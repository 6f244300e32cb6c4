/*
 * Builds a BIRT chart-with-axes from a PortfolioProgressMultiModel, which is first wrapped in a
 * PortfolioProgressInternalModel that supplies dates, values and marker dates. The X axis is a
 * date axis and the Y axis is a linear scale from 0 to 120 with reference lines at 25, 50, 75 and
 * 100. Project load rows become stacked translucent areas and project completion rows become line
 * series. The constructor builds the chart and then attaches one paint listener to the canvas.
 * setModel later replaces only the chart and the internal model, so the listener and its notifier
 * stay in place.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.BaseCashFlowChartWI;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.Utilities;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressMultiModel;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.rcp.product.TeldeNexProduct;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.Anchor;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.LineStyle;
import org.eclipse.birt.chart.model.attribute.MarkerType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.ScaleUnitType;
import org.eclipse.birt.chart.model.attribute.TickStyle;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaDateFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.MarkerImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.MarkerLine;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.MarkerLineImpl;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.DateTimeDataSet;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.type.AreaSeries;
import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.birt.chart.model.type.impl.AreaSeriesImpl;
import org.eclipse.birt.chart.model.type.impl.LineSeriesImpl;
import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

/**
 * Widget implementation of the portfolio progress chart
 * ChartWidgetImpl -> ChartWithAxes -> DataSet -> DataSetValues
 */
public class PortfolioProgressChartWI extends ChartImpl implements Chart<PortfolioProgressMultiModel> {

	private static final Logger logger = Logger.getLogger(BaseCashFlowChartWI.class);

	/**
	 * Replaced at the start of every chart build, so isEmpty() always reflects the model passed
	 * most recently, including when that build returned null.
	 */
	private PortfolioProgressInternalModel imodel;

	/**
	 * Created once in the constructor and returned by getChartPaintListener(); rebuilding the
	 * chart through setModel does not replace it.
	 */
	private final SimpleChartPaintListener listener;

	public PortfolioProgressChartWI(Composite composite, int flag, PortfolioProgressMultiModel modelParameter) {
		super(composite);
		// The chart is built before the listener exists, and it is null when the model has no
		// data.
		super.chart = createPortfolioProgressChart(modelParameter);
		listener = new SimpleChartPaintListener(this);
		this.listener.setUpdateNotifier(new InteractiveNotifier(this));
		canvas.addPaintListener(listener);
	}

	@Override
	public void setModel(PortfolioProgressMultiModel modelParameter) {
		// If the build throws, the exception is only logged and the chart field keeps its previous
		// value, because the assignment never completes.
		try {
			chart = createPortfolioProgressChart(modelParameter);
		} catch (Exception e) {
			logger.error("Exception while applying model", e);
		}
	}

	/*
	 * Builds the chart: stacked areas for the project load, lines for the project completion and marker lines
	 * for realized, last realized and completion dates. Returns null if the model is empty.
	 */
	private org.eclipse.birt.chart.model.Chart createPortfolioProgressChart(PortfolioProgressMultiModel modelParameter) {
		// Assigned before the empty check so that isEmpty() agrees with the null chart returned
		// for an empty model.
		imodel = new PortfolioProgressInternalModel(modelParameter);

		long beginChart = System.currentTimeMillis();

		// Create chart model
		ChartWithAxes chart = ChartWithAxesImpl.create();

		// An empty model yields a null chart, and no generation time is logged in that case.
		if (imodel.isEmpty()) {
			return null;
		}

		// Set some general properties
		chart.getBlock().setBackground(ColorDefinitionImpl.WHITE());
		chart.getPlot().getClientArea().getOutline().setVisible(false);
		chart.getPlot().getClientArea().setBackground(ColorDefinitionImpl.create(255, 255, 255));
		chart.getTitle().setVisible(false);
		chart.getLegend().setVisible(false);

		// X-Axis
		Axis xAxis = chart.getPrimaryBaseAxes()[0];
		xAxis.getTitle().setVisible(false);
		xAxis.getLabel().setVisible(true);
		xAxis.getLabel().getCaption().getFont().setSize(8);
		xAxis.getLabel().getCaption().getFont().setName("Tahoma");
		xAxis.getLabel().getCaption().getFont().setRotation(90);
		xAxis.getMajorGrid().setTickStyle(TickStyle.BELOW_LITERAL);
		xAxis.getMajorGrid().getLineAttributes().setVisible(false);

		// Init format used for dates
		String patternTemplate = LocaleHelper.getDatePattern();
		// Set X axis as a date axis
		xAxis.setType(AxisType.DATE_TIME_LITERAL);
		xAxis.setFormatSpecifier(JavaDateFormatSpecifierImpl.create(patternTemplate));
		// Set X origin's axis to VALUE
		xAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);

		// Set min and max from the model dates
		CDateTime min = imodel.getStartDate();
		CDateTime max = imodel.getEndDate();
		// Both bounds come from the same date array, so either both are null or neither is;
		// without them BIRT chooses the range itself.
		if (min != null && max != null) {
			long duration = max.getTimeInMillis() - min.getTimeInMillis();
			xAxis.getScale().setMin(DateTimeDataElementImpl.create(min));
			xAxis.getScale().setMax(DateTimeDataElementImpl.create(max));
			// The integer division gives whole days, so 49.9 days counts as 49. Below 50 days the
			// step is 86400 seconds, giving one tick per day; a 30-day range, for example, gets 30
			// daily ticks. Longer ranges keep BIRT's default unit and step.
			if (duration / (1000 * 60 * 60 * 24) < 50) {
				xAxis.getScale().setUnit(ScaleUnitType.SECONDS_LITERAL);
				xAxis.getScale().setStep(86400.0);
			}
		}

		// Y Axis
		Axis yAxis = ((ChartWithAxesImpl) chart).getPrimaryOrthogonalAxis(xAxis);
		yAxis.getLabel().setVisible(false);
		yAxis.setType(AxisType.LINEAR_LITERAL);
		// A MIN origin makes the date axis cross at the bottom of the value scale, which is 0.
		yAxis.getOrigin().setType(IntersectionType.MIN_LITERAL);
		yAxis.getScale().setMin(NumberDataElementImpl.create(0d));
		// The maximum sits above 100 so the 100 % reference line and its label stay inside the
		// plot.
		yAxis.getScale().setMax(NumberDataElementImpl.create(120d));
		yAxis.getLineAttributes().setVisible(false);
		yAxis.getMajorGrid().getTickAttributes().setVisible(false);

		// Creation of a data set with the dates
		DateTimeDataSet dateDataSet = DateTimeDataSetImpl.create(imodel.getDateList());

		List<Double[]> plannedStackValues = imodel.getProjectLoadValues();
		List<NumberDataSet> plannedStackValuesList = new LinkedList<NumberDataSet>();
		for (Double[] plannedList : plannedStackValues) {
			NumberDataSet set = NumberDataSetImpl.create(plannedList);
			plannedStackValuesList.add(set);
		}

		List<Double[]> completionValues = imodel.getProjectCompletionValues();
		List<NumberDataSet> completionValuesList = new LinkedList<NumberDataSet>();
		// Flags the completion rows whose values are all null; later, no line series and no
		// palette entry are added for these rows.
		boolean[] completionValuesNull = new boolean[completionValues.size()];
		for (int i = 0; i < completionValues.size(); i++) {
			Double[] completionList = completionValues.get(i);
			completionValuesNull[i] = Utilities.areAllValuesNull(completionList);
			NumberDataSet set = NumberDataSetImpl.create(completionList);
			completionValuesList.add(set);
		}

		// Marker line
		CDateTime[] dates = imodel.getRealizedDates();
		// Each non-null realized date becomes a solid blue vertical line.
		for (CDateTime dt : dates) {
			if (dt != null) {
				MarkerLine ml = MarkerLineImpl.create(xAxis, DateTimeDataElementImpl.create(dt));
				ml.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());
				xAxis.getMarkerLines().add(ml);
			}
		}

		CDateTime last = imodel.getLastRealizedDay();
		// The last realized day gets a thicker dashed green line so it stands apart from the other
		// realized-date lines.
		if (last != null) {
			MarkerLine ml = MarkerLineImpl.create(xAxis, DateTimeDataElementImpl.create(last));
			ml.getLineAttributes().setStyle(LineStyle.DASHED_LITERAL);
			ml.getLineAttributes().setThickness(3);
			ml.getLineAttributes().setColor(ColorDefinitionImpl.create(121, 199, 61));
			xAxis.getMarkerLines().add(ml);
		}

		CDateTime[] cdates = new CDateTime[0];
		// Completion date markers are fetched only when the current product is not SPICA;
		// otherwise the empty array leaves the loop below with nothing to do.
		if (!TeldeNexProduct.SPICA.equals(TeldeNexProduct.getProduct(TeldeNex.getCurrentProduct().getCodeName()))) {
			cdates = imodel.getProjectCompletionDates();
		}
		for (CDateTime dt : cdates) {
			if (dt != null) {
				MarkerLine ml = MarkerLineImpl.create(xAxis, DateTimeDataElementImpl.create(dt));
				ml.getLineAttributes().setColor(ColorDefinitionImpl.GREY());
				xAxis.getMarkerLines().add(ml);
			}
		}

		// Four fixed horizontal reference lines, each with a percentage caption and the same label
		// anchor.
		MarkerLine ml = MarkerLineImpl.create(yAxis, NumberDataElementImpl.create(25d));
		ml.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());
		ml.setLabelAnchor(Anchor.get(7));
		ml.getLabel().getCaption().setValue("25 %");
		MarkerLine ml2 = MarkerLineImpl.create(yAxis, NumberDataElementImpl.create(50d));
		ml2.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());
		ml2.setLabelAnchor(Anchor.get(7));
		ml2.getLabel().getCaption().setValue("50 %");
		MarkerLine ml3 = MarkerLineImpl.create(yAxis, NumberDataElementImpl.create(75d));
		ml3.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());
		ml3.setLabelAnchor(Anchor.get(7));
		ml3.getLabel().getCaption().setValue("75 %");
		MarkerLine ml4 = MarkerLineImpl.create(yAxis, NumberDataElementImpl.create(100d));
		ml4.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());
		ml4.setLabelAnchor(Anchor.get(7));
		ml4.getLabel().getCaption().setValue("100 %");
		yAxis.getMarkerLines().add(ml);
		yAxis.getMarkerLines().add(ml2);
		yAxis.getMarkerLines().add(ml3);
		yAxis.getMarkerLines().add(ml4);

		// Init series
		Series dateSeries = SeriesImpl.create();
		dateSeries.setDataSet(dateDataSet);
		// X Series
		SeriesDefinition sdx = SeriesDefinitionImpl.create();
		xAxis.getSeriesDefinitions().add(sdx);
		sdx.getSeries().add(dateSeries);

		// First series for project load
		SeriesDefinition projectLoadSeries = SeriesDefinitionImpl.create();
		yAxis.getSeriesDefinitions().add(projectLoadSeries);
		SeriesDefinition projectCompletionSeries = SeriesDefinitionImpl.create();
		yAxis.getSeriesDefinitions().add(projectCompletionSeries);

		// Colors
		Palette projectLoadPalette = projectLoadSeries.getSeriesPalette();
		// The default palette entries are removed so the series take only the model's colors.
		projectLoadPalette.getEntries().clear();
		for (NumberDataSet data : plannedStackValuesList) {
			AreaSeries areaSeries = (AreaSeries) AreaSeriesImpl.create();
			areaSeries.setDataSet(data);
			// Stacking makes each load area sit on top of the previous ones, so the top edge shows
			// the total load at each date.
			areaSeries.setStacked(true);
			areaSeries.setTranslucent(true);
			projectLoadSeries.getSeries().add(areaSeries);
		}

		// Colors are appended in model order, so the i-th color lines up with the i-th area series
		// added above.
		for (Color c : modelParameter.getColors()) {
			ColorDefinition cd = ColorDefinitionImpl.create(c.getRed(), c.getGreen(), c.getBlue());
			projectLoadPalette.getEntries().add(cd);
		}

		// Colors of the completion lines
		Palette projectCompletionPalette = projectCompletionSeries.getSeriesPalette();
		projectCompletionPalette.getEntries().clear();
		List<Color> innerColors = modelParameter.getColors();

		// The color is taken by row index before the null check, so a drawn line keeps the color
		// of the load area with the same index even when earlier rows were skipped. The model
		// therefore needs at least as many colors as completion rows, or get(i) throws.
		for (int i = 0; i < completionValues.size(); i++) {
			Color c = innerColors.get(i);

			if (completionValuesNull[i] == false) {
				LineSeries lineSeries = (LineSeries) LineSeriesImpl.create();
				lineSeries.setDataSet(completionValuesList.get(i));
				lineSeries.setStacked(false);
				lineSeries.setMarker(MarkerImpl.create(MarkerType.NABLA_LITERAL, 4));
				lineSeries.setTranslucent(true);
				projectCompletionSeries.getSeries().add(lineSeries);

				ColorDefinition cd = ColorDefinitionImpl.create(c.getRed(), c.getGreen(), c.getBlue());
				projectCompletionPalette.getEntries().add(cd);
			}
		}

		// The timing covers the whole build, from creating the internal model onward.
		long endChart = System.currentTimeMillis();
		logger.info("Chart generation : " + (endChart - beginChart) + " ms");
		return chart;
	}

	@Override
	public boolean isEmpty() {
		// Reports the state of the internal model from the latest build, whether that build came
		// from the constructor or from setModel.
		return imodel.isEmpty();
	}

	@Override
	protected ChartPaintListener getChartPaintListener() {
		return listener;
	}

}
