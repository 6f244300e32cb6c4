/*
 * Builds a BIRT line chart from an IEarnedValueIndicatorsModel and shows it on the canvas
 * inherited from ChartImpl. The constructor and setModel both go through createChart. createChart
 * wraps the source model in an EarnedValueIndicatorsInternalModel, keeps it in imodel, and links a
 * ChartWithAxes to a date base axis and a linear value axis. That value axis carries two line
 * series and a reference line at 1. isEmpty reads the stored internal model, so it follows the
 * latest createChart call, and painting goes through the SimpleChartPaintListener created in the
 * constructor.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.earnedvalue;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.IEarnedValueIndicatorsModel;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.LineStyle;
import org.eclipse.birt.chart.model.attribute.Marker;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaDateFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaNumberFormatSpecifierImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.MarkerLine;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.MarkerLineImpl;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.DateTimeDataSet;
import org.eclipse.birt.chart.model.data.NumberDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.type.LineSeries;
import org.eclipse.birt.chart.model.type.impl.LineSeriesImpl;
import org.eclipse.swt.widgets.Composite;

/**
 * Chart work Item
 * 
 */
public class EarnedValueIndicatorsChartWI
	extends ChartImpl
	implements Chart<IEarnedValueIndicatorsModel> {

	private static final Logger logger = Logger.getLogger(EarnedValueMainChartWI.class);

	/**
	 * Replaced on every createChart call, even when that call returns no chart, and isEmpty
	 * depends on it.
	 */
	private EarnedValueIndicatorsInternalModel imodel;
	private final SimpleChartPaintListener listener;
	
	public EarnedValueIndicatorsChartWI(Composite parent, int style, IEarnedValueIndicatorsModel model) {
		super(parent);
		// The chart is built before the paint listener is attached, so the first paint already
		// finds it; with a null model the chart is null.
		chart = createChart(model);
		// This same listener object is what getChartPaintListener hands to the base class.
		listener = new SimpleChartPaintListener(this);
		listener.setUpdateNotifier(new InteractiveNotifier(this));
		canvas.addPaintListener(listener);
	}
	
	/**
	 * Rebuilds the whole chart from the new model instead of updating the old one. An exception
	 * from createChart is logged and the previous chart stays in place, although imodel may
	 * already point at the new model because it is assigned first. No redraw is requested here.
	 */
	@Override
	public void setModel(IEarnedValueIndicatorsModel model) {
	    try {
	        chart = createChart(model);
	    } catch (Exception e) {
	        logger.error("Exception while applying model", e);
	    }
	}
	
	/**
	 * Returns null only when the source model is null, which leaves the chart field null. Any
	 * non-null model yields a wired chart, even one with no dates, since the internal model treats
	 * only null as empty.
	 */
	private org.eclipse.birt.chart.model.Chart createChart(IEarnedValueIndicatorsModel sourceModel) {
		imodel = new EarnedValueIndicatorsInternalModel(sourceModel);
		if (imodel.isEmpty()) {
			return null;
		}
		// Start time for the build-duration log line at the end of the method.
		long start = System.currentTimeMillis();
		// Chart works based on 3 components: ChartWithAxes (1), Axis (2) and Series (3) that are linked between each other (1) --> (2) --> (3)
		// Create chart with axes properties (1)
		ChartWithAxes chartWithAxes = ChartWithAxesImpl.create();
		chartWithAxes.getBlock().setBackground(ColorDefinitionImpl.WHITE());
		// Set border to invisible
		chartWithAxes.getPlot().getClientArea().getOutline().setVisible(false);
		// Set client area color to white
		chartWithAxes.getPlot().getClientArea().setBackground(ColorDefinitionImpl.create(255, 255, 255));
		chartWithAxes.getTitle().getLabel().getCaption().setValue(Messages.EarnedValueIndicatorsChartWI_Title);

		// Set axes properties (2)
		Axis base = ((ChartWithAxesImpl) chartWithAxes).getPrimaryBaseAxes()[0];
		// Base values are epoch milliseconds from the internal model, labelled with the locale
		// date pattern from LocaleHelper.
		base.setType(AxisType.DATE_TIME_LITERAL);
		String pattern = LocaleHelper.getDatePattern();
		
		base.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		
		base.setFormatSpecifier(JavaDateFormatSpecifierImpl.create(pattern));
		
		Axis orth = ((ChartWithAxesImpl) chartWithAxes).getPrimaryOrthogonalAxis(base);
		orth.setType(AxisType.LINEAR_LITERAL);
		orth.getOrigin().setType(IntersectionType.MIN_LITERAL);
		// Shows up to two decimals, for example 1.256 as 1.26 and 2.0 as 2.
		orth.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##"));
		// The scale runs from 0 to getMaxValue, which is never below 2, so the reference line at 1
		// always falls inside the range even when every value is small or missing.
		orth.getScale().setMin(NumberDataElementImpl.create(0.00d));
		orth.getScale().setMax(NumberDataElementImpl.create(imodel.getMaxValue()));

		// data

		DateTimeDataSet dates = DateTimeDataSetImpl.create(imodel.getDates());
		// Both value sets are padded with nulls to the date count by the internal model, so index
		// i of each curve pairs with date i.
		NumberDataSet cprDates = NumberDataSetImpl.create(imodel.getICCValues());
		NumberDataSet sprDates = NumberDataSetImpl.create(imodel.getIDCValues());
		 

		// Markers
		MarkerLine markerLine = MarkerLineImpl.create(orth, NumberDataElementImpl.create(1d));
		markerLine.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());
		markerLine.getLineAttributes().setStyle(LineStyle.DASHED_LITERAL);
		markerLine.getLabel().setVisible(false);
		orth.getMarkerLines().add(markerLine);

		// Create first series associate to the primary base axis
		Series absissaSerie1 = SeriesImpl.create();
		absissaSerie1.setDataSet(dates);
		SeriesDefinition absissaSD1 = SeriesDefinitionImpl.create();
		base.getSeriesDefinitions().add(absissaSD1);
		absissaSD1.getSeries().add(absissaSerie1);

	
		// Create an orthogonal axis values series

		
		LineSeries orthogonalSerie1 = (LineSeries) LineSeriesImpl.create();
		// Null entries between values are bridged for this series, while the second series below
		// leaves them as breaks in the line.
		orthogonalSerie1.setConnectMissingValue(true);
		orthogonalSerie1.setDataSet(cprDates);
		orthogonalSerie1.getLineAttributes().setColor(ColorDefinitionImpl.RED());
		// get(0) relies on the new series carrying a default marker; hiding it draws the curve
		// without point symbols.
		orthogonalSerie1.getMarkers().get(0).setVisible(false);
		orthogonalSerie1.setSeriesIdentifier(Messages.EarnedValueIndicatorsChartWI_CPI);
		orthogonalSerie1.setTranslucent(true);
	
	
		LineSeries orthogonalSerie2 = (LineSeries) LineSeriesImpl.create();
		orthogonalSerie2.setConnectMissingValue(false);
		orthogonalSerie2.setDataSet(sprDates);
		orthogonalSerie2.getLineAttributes().setColor(ColorDefinitionImpl.GREEN());
		orthogonalSerie2.getMarkers().get(0).setVisible(false);
		orthogonalSerie2.setSeriesIdentifier(Messages.EarnedValueIndicatorsChartWI_SPI);
		orthogonalSerie2.setTranslucent(true);
		
		// Both curves share one series definition on the value axis, so they use the single 0 to
		// max scale set above.
		SeriesDefinition valuesSerieDefinition = SeriesDefinitionImpl.create();
		orth.getSeriesDefinitions().add(valuesSerieDefinition);
		valuesSerieDefinition.getSeries().add(orthogonalSerie1);
		valuesSerieDefinition.getSeries().add(orthogonalSerie2);

		logger.info("Chart generation : " + (System.currentTimeMillis()-start) + " ms");
		return chartWithAxes;
	}

	@Override
	public boolean isEmpty() {
		// imodel is null only before the first createChart call, which counts as empty.
		if (imodel != null) {
			return imodel.isEmpty();
		}
		return true;
	}

	/**
	 * Returns the listener attached to the canvas in the constructor.
	 */
	@Override
	protected ChartPaintListener getChartPaintListener() {
		return listener;
	}

}
