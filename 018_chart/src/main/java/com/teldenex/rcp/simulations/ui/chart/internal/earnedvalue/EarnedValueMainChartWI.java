/*
 * Builds a BIRT line chart from an IEarnedValueMainModel, with three value curves over a date axis
 * and a vertical marker line for every realized date. The constructor and setModel both call
 * createChart. createChart stores an EarnedValueMainInternalModel in imodel and returns null when
 * the source model is null. Unlike the indicators chart, the value axis gets no fixed range here.
 * The canvas inherited from ChartImpl paints through the SimpleChartPaintListener built in the
 * constructor.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.earnedvalue;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.IEarnedValueMainModel;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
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
import org.eclipse.birt.chart.model.data.impl.DateTimeDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataSetImpl;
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
public class EarnedValueMainChartWI
	extends ChartImpl
	implements Chart<IEarnedValueMainModel> {

	private static final Logger logger = Logger.getLogger(EarnedValueMainChartWI.class);

	/**
	 * Replaced on each createChart call before the null check, so isEmpty follows the latest
	 * model.
	 */
	private EarnedValueMainInternalModel imodel;
	private final SimpleChartPaintListener listener;
	
	public EarnedValueMainChartWI(Composite parent, int style, IEarnedValueMainModel model) {
		super(parent);
		// Built before the listener is attached, so the first paint finds it; null when the model
		// is null.
		chart = createChart(model);
		listener = new SimpleChartPaintListener(this);
		listener.setUpdateNotifier(new InteractiveNotifier(this));
		canvas.addPaintListener(listener);
	}
	
	/**
	 * Rebuilds the chart from scratch. An exception is logged and the previous chart is kept,
	 * though imodel has already been replaced by then. Nothing here asks for a repaint.
	 */
	@Override
	public void setModel(IEarnedValueMainModel model) {
	    try {
	        chart = createChart(model);
	    } catch (Exception e) {
	        logger.error("Exception while applying model", e);
	    }
	}
	
	/**
	 * Any non-null model gives a chart, even with empty dates or curves, because only a null model
	 * counts as empty.
	 */
	private org.eclipse.birt.chart.model.Chart createChart(IEarnedValueMainModel sourceModel) {
		imodel = new EarnedValueMainInternalModel(sourceModel);
		if (imodel.isEmpty()) {
			return null;
		}
		long start = System.currentTimeMillis();
		// Chart works based on 3 components: ChartWithAxes (1), Axis (2) and Series (3) that are linked between each other (1) --> (2) --> (3)
		// Create chart with axes properties (1)
		ChartWithAxes chartWithAxes = ChartWithAxesImpl.create();

		chartWithAxes.getBlock().setBackground(ColorDefinitionImpl.WHITE());
		// Set border to invisible
		chartWithAxes.getPlot().getClientArea().getOutline().setVisible(false);
		// Set client area color to white
		chartWithAxes.getPlot().getClientArea().setBackground(ColorDefinitionImpl.create(255, 255, 255));
		chartWithAxes.getTitle().getLabel().getCaption().setValue(Messages.EarnedValueMainChartWI_Title);

		// Set axes properties (2)
		Axis base = ((ChartWithAxesImpl) chartWithAxes).getPrimaryBaseAxes()[0];
		// Dates are plotted as epoch milliseconds and labelled with the locale date pattern.
		base.setType(AxisType.DATE_TIME_LITERAL);
		String pattern = LocaleHelper.getDatePattern();

		base.getOrigin().setType(IntersectionType.VALUE_LITERAL);
		
		base.setFormatSpecifier(JavaDateFormatSpecifierImpl.create(pattern));
		
		Axis orth = ((ChartWithAxesImpl) chartWithAxes).getPrimaryOrthogonalAxis(base);
		// No scale minimum or maximum is set on this axis, so the value range is left to BIRT's
		// automatic scaling.
		orth.setType(AxisType.LINEAR_LITERAL);
		orth.getOrigin().setType(IntersectionType.MIN_LITERAL);
		// Shows up to two decimals, for example 1500.456 as 1500.46.
		orth.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##"));


		// data

		DateTimeDataSet dates = DateTimeDataSetImpl.create(imodel.getDates());
		// Each curve is already padded with nulls to the date count, so value i belongs to date i.
		NumberDataSet costRealizedDates = NumberDataSetImpl.create(imodel.getCRValues());
		NumberDataSet valueAcquiredDates = NumberDataSetImpl.create(imodel.getVAValues());
		NumberDataSet valuePlannedDates = NumberDataSetImpl.create(imodel.getVPValues());
		 

		// Markers

		for(long line : imodel.getRealizedDates()) {
			MarkerLine markerLine = MarkerLineImpl.create(base, DateTimeDataElementImpl.create(line));
			markerLine.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());

			base.getMarkerLines().add(markerLine);
		}

		// Create first series associate to the primary base axis
		Series absissaSerie1 = SeriesImpl.create();
		absissaSerie1.setDataSet(dates);
		SeriesDefinition absissaSD1 = SeriesDefinitionImpl.create();
		base.getSeriesDefinitions().add(absissaSD1);
		absissaSD1.getSeries().add(absissaSerie1);

	
		// Create an orthogonal axis values series

		
		LineSeries orthogonalSerie1 = (LineSeries) LineSeriesImpl.create();
		// Nulls break this line; of the three curves, only the one labelled
		// EarnedValueMainChartWI_EP bridges them.
		orthogonalSerie1.setConnectMissingValue(false);
		orthogonalSerie1.setDataSet(costRealizedDates);
		orthogonalSerie1.getLineAttributes().setColor(ColorDefinitionImpl.RED());
		// get(0) relies on the new series carrying a default marker; hiding it draws the curve
		// without point symbols.
		orthogonalSerie1.getMarkers().get(0).setVisible(false);
		orthogonalSerie1.setSeriesIdentifier(Messages.EarnedValueMainChartWI_AC);
		orthogonalSerie1.setTranslucent(true);

	
		LineSeries orthogonalSerie2 = (LineSeries) LineSeriesImpl.create();
		orthogonalSerie2.setConnectMissingValue(true);
		orthogonalSerie2.setDataSet(valueAcquiredDates);
		orthogonalSerie2.getLineAttributes().setColor(ColorDefinitionImpl.ORANGE());
		orthogonalSerie2.getMarkers().get(0).setVisible(false);
		orthogonalSerie2.setSeriesIdentifier(Messages.EarnedValueMainChartWI_EP);
		orthogonalSerie2.setTranslucent(true);
	
		LineSeries orthogonalSerie3 = (LineSeries) LineSeriesImpl.create();
		orthogonalSerie3.setConnectMissingValue(false);
		orthogonalSerie3.setDataSet(valuePlannedDates);
		orthogonalSerie3.getLineAttributes().setColor(ColorDefinitionImpl.GREEN());
		orthogonalSerie3.getMarkers().get(0).setVisible(false);
		orthogonalSerie3.setSeriesIdentifier(Messages.EarnedValueMainChartWI_PV);
		orthogonalSerie3.setTranslucent(true);
		
		// All three curves share one definition and so one value scale. They are added in the
		// order AC, PV, EP, so the third-built series sits second in the definition's list.
		SeriesDefinition valuesSerieDefinition = SeriesDefinitionImpl.create();
		orth.getSeriesDefinitions().add(valuesSerieDefinition);
		valuesSerieDefinition.getSeries().add(orthogonalSerie1);
		valuesSerieDefinition.getSeries().add(orthogonalSerie3);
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
