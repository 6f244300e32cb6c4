/*
 * Builds a BIRT chart of one portfolio's progress over time. It shows a translucent planned area,
 * a realized line and a grey previously planned line, all sharing one date-time base axis. Both
 * the constructor and setModel rebuild the BIRT model through createChart. createChart first
 * replaces imodel with a new PortfolioProgressSingleInternalModel, and isEmpty later reads that
 * same imodel. The paint listener made in the constructor is attached to the inherited canvas and
 * handed back by getChartPaintListener.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartMessages;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.LineStyle;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.ScaleUnitType;
import org.eclipse.birt.chart.model.attribute.TickStyle;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaDateFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaNumberFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.MarkerImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.MarkerLine;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.MarkerLineImpl;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.DateTimeDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataSetImpl;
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

public class PortfolioProgressSingleChartWI extends ChartImpl implements Chart<PortfolioProgressSingleModel> {
	private static final Logger logger = Logger.getLogger(PortfolioProgressSingleChartWI.class);

	/**
	 * Replaced at the start of every createChart call, even when that call returns null, so
	 * isEmpty reflects the most recently applied model.
	 */
	private PortfolioProgressSingleInternalModel imodel;
	private final SimpleChartPaintListener listener;

	public PortfolioProgressSingleChartWI(Composite parent, int style, PortfolioProgressSingleModel model) {
		super(parent);
		
		// Can leave chart null when the model has no planned entries, because createChart returns
		// null in that case.
		this.chart = createChart(model);

		listener = new SimpleChartPaintListener(this);
		listener.setUpdateNotifier(new InteractiveNotifier(this));
		this.canvas.addPaintListener(listener);
	}

	@Override
	public void setModel(PortfolioProgressSingleModel model) {
		// If building throws after imodel was replaced, only the exception is logged, and
		// this.chart keeps its previous value while imodel already holds the new model.
		try {
			this.chart = createChart(model);
		} catch(Exception ex) {
			logger.error("Exception while applying model", ex);
		}
	}

	private org.eclipse.birt.chart.model.Chart createChart(PortfolioProgressSingleModel model) {

		imodel = new PortfolioProgressSingleInternalModel(model);

		long timeRef = System.currentTimeMillis();

		// create chart with axes
		ChartWithAxes chartbar = ChartWithAxesImpl.create();
		// An empty internal model means there is no planned curve data, so the freshly created
		// chartbar is dropped and no axis or series setup happens.
		if(imodel.isEmpty())
			return null;

		chartbar.getBlock().setBackground(ColorDefinitionImpl.WHITE());
		chartbar.getPlot().getClientArea().getOutline().setVisible( false );
		chartbar.getPlot().getClientArea().setBackground(ColorDefinitionImpl.create(255, 255, 255));

		// title
		chartbar.getTitle().setVisible( true );
		chartbar.getTitle().getLabel().getCaption().setValue(ChartMessages.CHART_TITLE_PORTFOLIO_SINGLE);

		// legend
		chartbar.getLegend().setVisible( false );

		// base axis
		Axis xAxisPrimary = chartbar.getPrimaryBaseAxes()[0];
		xAxisPrimary.getTitle().setVisible( false );
		xAxisPrimary.getLabel().setVisible( true );
		xAxisPrimary.getLabel().getCaption().getFont().setSize(8);
		xAxisPrimary.getLabel().getCaption().getFont().setName("Tahoma");
		xAxisPrimary.getLabel().getCaption().getFont().setRotation(90);

		xAxisPrimary.getMajorGrid().setTickStyle(TickStyle.BELOW_LITERAL);
		xAxisPrimary.getMajorGrid().getLineAttributes().setVisible( false );

		String pattern = LocaleHelper.getDatePattern();
		xAxisPrimary.setType(AxisType.DATE_TIME_LITERAL);
		xAxisPrimary.setFormatSpecifier(JavaDateFormatSpecifierImpl.create(pattern));

		xAxisPrimary.getOrigin().setType(IntersectionType.VALUE_LITERAL);

		// ajout supposant que les dates min et max sont rentrees dans la liste
		CDateTime startdate = imodel.getStartDate();
		CDateTime enddate = imodel.getEndDate();

		// Fixed axis bounds are set only when the planned curve has a start and an end date is
		// known; otherwise min and max are left unset.
		if(startdate != null && enddate != null) {
			// The millisecond difference is divided by 86,400,000 ms per day, so a range of 12
			// days and 12 hours gives 12.5.
			double durationDays = enddate.getTimeInMillis() - startdate.getTimeInMillis();
			durationDays /= 24*60*60*1000;

			xAxisPrimary.getScale().setMin(DateTimeDataElementImpl.create(startdate));
			xAxisPrimary.getScale().setMax(DateTimeDataElementImpl.create(enddate));

			// Un premier jalon par jour
			if(durationDays<50) {
				// The unit is seconds with a step of 86,400, which is one tick per day. For
				// example, a 30-day range gets daily ticks, while a 60-day range keeps the default
				// step.
				xAxisPrimary.getScale().setUnit(ScaleUnitType.SECONDS_LITERAL);
				xAxisPrimary.getScale().setStep(24 * 60 * 60);
			}
		}

		// Y axis
		Axis yAxisPrimary = ((ChartWithAxesImpl)chartbar).getPrimaryOrthogonalAxis(xAxisPrimary);
		yAxisPrimary.getLabel().getCaption().getFont().setSize(8);
		yAxisPrimary.getLabel().getCaption().getFont().setName("Tahoma");
		yAxisPrimary.getTitle().getCaption().setValue(ChartMessages.CHART_YAXIS_VOLUME);
		yAxisPrimary.getTitle().getCaption().getFont().setSize(10);
		yAxisPrimary.getTitle().getCaption().getFont().setName("Tahoma");
		yAxisPrimary.getTitle().setVisible( true );
		yAxisPrimary.setType(AxisType.LINEAR_LITERAL);
		// Putting the vertical axis origin at its minimum keeps the date axis along the bottom of
		// the plot.
		yAxisPrimary.getOrigin().setType(IntersectionType.MIN_LITERAL);
		yAxisPrimary.setFormatSpecifier(JavaNumberFormatSpecifierImpl.create("0.##"));
		yAxisPrimary.getMajorGrid().getLineAttributes().setVisible( true );

		///////////////////////////////
		// x-axis data set, used for the ruler
		DateTimeDataSet categoryValues = DateTimeDataSetImpl.create(imodel.getCombinedDateList());

		////////////////////////////////
		// y-axis series data set (loads)
		Double[] plannedVals = imodel.getPlannedValues();
		Double[] realizedVals = imodel.getRealizedValues();
		Double[] previouslyPlannedVals = imodel.getPreviouslyPlannedValues();
		CDateTime lastRealized = imodel.getLastRealizedDay();

		// Ajout d'un marker line pour le last realized
		if(lastRealized != null) {
			// The dashed green line marks the last realized date and is drawn only when the model
			// supplies one.
			MarkerLine ml = MarkerLineImpl.create(xAxisPrimary, DateTimeDataElementImpl.create(lastRealized));
			ml.getLineAttributes().setStyle(LineStyle.DASHED_LITERAL);
			ml.getLineAttributes().setThickness(3);
			ml.getLineAttributes().setColor(ColorDefinitionImpl.create(121, 199, 61)); // vert
			xAxisPrimary.getMarkerLines().add(ml);
		}

		// Ajout d'un marker line bleu pour chaque date realized
		CDateTime[] realizedDates = imodel.getRealizedDates();
		// Entries for null source dates stay null in the array from getRealizedDates and are
		// skipped here.
		for(CDateTime d : realizedDates) {
			if(d != null) {
				MarkerLine ml = MarkerLineImpl.create(xAxisPrimary, DateTimeDataElementImpl.create(d));
				ml.getLineAttributes().setColor(ColorDefinitionImpl.BLUE());
				xAxisPrimary.getMarkerLines().add(ml);
			}
		}

		// Create a base series as the primary base series.
		Series dateSeries = SeriesImpl.create();
		dateSeries.setDataSet(categoryValues);

		// Set as primary base series
		SeriesDefinition sdX = SeriesDefinitionImpl.create();
		// The date series must sit in the base axis's series definition so BIRT uses it as the
		// category for every value series on the vertical axis.
		xAxisPrimary.getSeriesDefinitions().add(sdX);
		sdX.getSeries().add(dateSeries);

		///////////////////////////////////////////////////////
		// Load values
		/////////////////////////////////////////////////////
		SeriesDefinition sdY = SeriesDefinitionImpl.create();
		yAxisPrimary.getSeriesDefinitions().add( sdY );

		AreaSeries plannedSeries = (AreaSeries)AreaSeriesImpl.create( );
		// The planned area is added first, so it takes the first palette entry set below.
		plannedSeries.setDataSet(NumberDataSetImpl.create(plannedVals));
		plannedSeries.setStacked(false);
		plannedSeries.setTranslucent(true);
		sdY.getSeries().add(plannedSeries);

		// getRealizedValues returns an empty array when there is no realized curve, so this length
		// check leaves the realized line out in that case.
		if(realizedVals.length == plannedVals.length) {
			LineSeries realizedSeries = (LineSeries)LineSeriesImpl.create( );

			realizedSeries.setDataSet( NumberDataSetImpl.create(realizedVals));

			realizedSeries.setStacked(false);
			realizedSeries.setTranslucent(false);

			Color c = imodel.getColor();
			if(c!=null)
				realizedSeries.getLineAttributes().setColor(ColorDefinitionImpl.create(c.getRed(), c.getGreen(), c.getBlue()));
			realizedSeries.getLineAttributes().setThickness(3);
			// A zero-size marker draws the line without visible point markers.
			realizedSeries.setMarker( MarkerImpl.create(null, 0) );
			// Realized values are null at dates that fall inside a realized interval; connecting
			// missing values bridges those gaps instead of breaking the line.
			realizedSeries.setConnectMissingValue(true);
			sdY.getSeries().add(realizedSeries);
		}

		/////////////////////////////////////////////////
		// - previously planned -
		if(previouslyPlannedVals.length == plannedVals.length) {
			LineSeries prevPlannedSeries = (LineSeries)LineSeriesImpl.create( );
			prevPlannedSeries.setDataSet( NumberDataSetImpl.create(previouslyPlannedVals) );
			prevPlannedSeries.setStacked(false);
			prevPlannedSeries.setTranslucent(false);

			imodel.getColor();
			prevPlannedSeries.getLineAttributes().setColor(ColorDefinitionImpl.GREY());

			prevPlannedSeries.getLineAttributes().setThickness(3);
			prevPlannedSeries.setMarker( MarkerImpl.create(null, 0) );
			// Previously planned values start as null and can stay null past the curve's last
			// entry, so connecting missing values keeps the line continuous.
			prevPlannedSeries.setConnectMissingValue(true);
			sdY.getSeries().add(prevPlannedSeries);
		}

		/////////////////////////
		// Affecting colors
		Palette yPalette = sdY.getSeriesPalette();
		// The default palette is cleared so the planned area takes its color from the entries
		// added here. Without a model color the only entry is light grey; with one, the model
		// color comes first.
		yPalette.getEntries().clear();
		Color c = imodel.getColor();
		if(c==null)
			yPalette.getEntries().add(ColorDefinitionImpl.create(210, 210, 210));
		else {
			yPalette.getEntries().add(ColorDefinitionImpl.create(c.getRed(), c.getGreen(), c.getBlue()));
			yPalette.getEntries().add(ColorDefinitionImpl.create(210, 210, 210));
		}

		// timeRef now holds the elapsed generation time in milliseconds, which is logged at info
		// level on every rebuild.
		timeRef = System.currentTimeMillis() - timeRef;
		logger.info("Chart generation : " + timeRef + " ms");

		return chartbar;
	}

	@Override
	public boolean isEmpty() {
		// Relies on imodel having been set by createChart; it returns true when the last applied
		// model has no planned entries.
		return imodel.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ChartPaintListener getChartPaintListener() {
		return listener;
	}
}
