/*
 * Builds a BIRT area chart of one role's planned and realized volume over time and shows it on the
 * canvas inherited from ChartImpl. The constructor and setModel both send the public model through
 * createChart, which wraps it in a PortfolioSingleRoleInternalModel, keeps the wrapper in imodel,
 * and returns a chart with a date X axis and a linear volume Y axis. createChart returns null when
 * the wrapper has no planned entries. Painting runs through a SimpleChartPaintListener, which
 * getChartPaintListener returns and whose updates go through an InteractiveNotifier.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.ui.chart.Chart;
import com.teldenex.rcp.simulations.ui.chart.ChartMessages;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;
import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartImpl;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioSingleRoleModel;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.AxisType;
import org.eclipse.birt.chart.model.attribute.IntersectionType;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.ScaleUnitType;
import org.eclipse.birt.chart.model.attribute.TickStyle;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaDateFormatSpecifierImpl;
import org.eclipse.birt.chart.model.attribute.impl.JavaNumberFormatSpecifierImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.DateTimeDataSet;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataSetImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.type.AreaSeries;
import org.eclipse.birt.chart.model.type.impl.AreaSeriesImpl;
import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class PortfolioSingleRoleChartWI extends ChartImpl implements
		Chart<PortfolioSingleRoleModel> {

	private static final Logger logger = Logger
			.getLogger(PortfolioSingleRoleChartWI.class);

	/**
	 * Replaced on every createChart call before the emptiness check, so isEmpty() answers for the
	 * newest model even when createChart returned null.
	 */
	private PortfolioSingleRoleInternalModel imodel;

	private final SimpleChartPaintListener listener;

	public PortfolioSingleRoleChartWI(Composite parent, int style,
			PortfolioSingleRoleModel chartModel) {
		super(parent);

		// chart is inherited from ChartImpl and is null here when the model has no planned
		// entries; unlike setModel, an exception from createChart is not caught here and reaches
		// the caller.
		chart = createChart(chartModel);

		listener = new SimpleChartPaintListener(this);
		listener.setUpdateNotifier(new InteractiveNotifier(this));
		canvas.addPaintListener(listener);
	}

	@Override
	public void setModel(PortfolioSingleRoleModel chartModel) {
		try {
			// If createChart throws, the exception is only logged and chart keeps the previously
			// built chart, while imodel may already hold the new wrapper.
			chart = createChart(chartModel);
		} catch (Exception e) {
			logger.error("Exception while applying model", e);
		}
	}

	private org.eclipse.birt.chart.model.Chart createChart(
			PortfolioSingleRoleModel chartModel) {

		imodel = new PortfolioSingleRoleInternalModel(chartModel);

		/** Debut chrono **/
		long t = System.currentTimeMillis();

		// The empty check below must stay before any date is read: getStartDate and getEndDate
		// return non-null values only when the merged date list has entries, and a non-empty
		// planned curve guarantees that.
		ChartWithAxes birtChart = ChartWithAxesImpl.create();

		// DATA NULL ?
		if (imodel.isEmpty())
			return null;

		// BACKGROUND
		birtChart.getBlock().setBackground(ColorDefinitionImpl.WHITE());

		// PLOT
		birtChart.getPlot().getClientArea().getOutline().setVisible(false);
		birtChart.getPlot().getClientArea()
				.setBackground(ColorDefinitionImpl.create(255, 255, 255));

		// TITRE
		birtChart.getTitle().setVisible(false);
		birtChart.getTitle().getLabel().getCaption().setValue("");

		birtChart.getLegend().setVisible(false);

		// AXE DES X : DATES ENTIERES
		Axis dateAxis = birtChart.getPrimaryBaseAxes()[0];

		dateAxis.getTitle().setVisible(false);

		dateAxis.getLabel().setVisible(true);
		dateAxis.getLabel().getCaption().getFont().setSize(8);
		dateAxis.getLabel().getCaption().getFont().setName("Tahoma");
		dateAxis.getLabel().getCaption().getFont().setRotation(90);

		// Grille majeure
		dateAxis.getMajorGrid().setTickStyle(TickStyle.BELOW_LITERAL);
		dateAxis.getMajorGrid().getLineAttributes().setVisible(false);

		// Format de date
		String datePattern = LocaleHelper.getDatePattern();
		dateAxis.setType(AxisType.DATE_TIME_LITERAL);
		dateAxis.setFormatSpecifier(JavaDateFormatSpecifierImpl
				.create(datePattern));
		dateAxis.getOrigin().setType(IntersectionType.VALUE_LITERAL);

		// DATE DE DEBUT ET DATE DE FIN
		CDateTime startDate = imodel.getStartDate();
		CDateTime endDate = imodel.getEndDate();

		// Whole days between the first and last merged date, truncated by integer division; a span
		// of 30.5 days gives 30.
		long nbDays = (endDate.getTimeInMillis() - startDate.getTimeInMillis()) / 86400000;

		dateAxis.getScale().setMin(DateTimeDataElementImpl.create(startDate));
		dateAxis.getScale().setMax(DateTimeDataElementImpl.create(endDate));

		// Spans under 50 days get one tick per day, because 86400 seconds is one day; for 50 days
		// or more the scale's unit and step are left unset.
		if (nbDays < 50) {
			dateAxis.getScale().setUnit(ScaleUnitType.SECONDS_LITERAL);
			dateAxis.getScale().setStep(86400);
		}

		// AXE DES Y : VOLUME
		Axis volumeAxis = ((ChartWithAxesImpl) birtChart)
				.getPrimaryOrthogonalAxis(dateAxis);

		// LABEL
		volumeAxis.getLabel().getCaption().getFont().setSize(8);
		volumeAxis.getLabel().getCaption().getFont().setName("Tahoma");

		// TITRE GRADUATION
		volumeAxis.getTitle().getCaption()
				.setValue(ChartMessages.CHART_YAXIS_VOLUME);
		volumeAxis.getTitle().getCaption().getFont().setSize(10);
		volumeAxis.getTitle().getCaption().getFont().setName("Tahoma");
		volumeAxis.getTitle().setVisible(true);
		volumeAxis.setType(AxisType.LINEAR_LITERAL);

		// FORMAT
		volumeAxis.getOrigin().setType(IntersectionType.MIN_LITERAL);
		// Shows at most two decimals and drops trailing zeros, so 2.5 prints as "2.5" and 3.0 as
		// "3".
		volumeAxis.setFormatSpecifier(JavaNumberFormatSpecifierImpl
				.create("0.##"));
		volumeAxis.getMajorGrid().getLineAttributes().setVisible(true);

		// DATA
		DateTimeDataSet categoryValues = DateTimeDataSetImpl.create(imodel
				.getDateList());
		// Both arrays are sized from the same date list as categoryValues, so each value belongs
		// to the category date at the same index.
		Double[] plannedValues = imodel.getPlannedValues();
		Double[] realizedValues = imodel.getRealizedValues();

		// SERIE TOUTE FINE sur l'axe des X
		Series categorySeries = SeriesImpl.create();
		categorySeries.setDataSet(categoryValues);

		SeriesDefinition sdx = SeriesDefinitionImpl.create();
		dateAxis.getSeriesDefinitions().add(sdx);
		sdx.getSeries().add(categorySeries);

		// SERIE-DEFINITION SUR L'AXE DES Y
		SeriesDefinition sdy = SeriesDefinitionImpl.create();
		volumeAxis.getSeriesDefinitions().add(sdy);

		// SERIE AREA : VOLUME REALISE
		AreaSeries seRealizedValues = (AreaSeries) AreaSeriesImpl.create();
		seRealizedValues.setDataSet(NumberDataSetImpl.create(realizedValues));

		seRealizedValues.setStacked(true);
		seRealizedValues.setTranslucent(false);
		sdy.getSeries().add(seRealizedValues);

		// SERIE AREA : VOLUME PLANIFIE
		AreaSeries seCapaVolume = (AreaSeries) AreaSeriesImpl.create();
		seCapaVolume.setDataSet(NumberDataSetImpl.create(plannedValues));

		// Realized was added to sdy first and both series are stacked, so the planned area is
		// drawn on top of the realized one; realized 2 and planned 5 at one date put the planned
		// area's top at 7.
		seCapaVolume.setStacked(true);
		seCapaVolume.setTranslucent(true);
		sdy.getSeries().add(seCapaVolume);

		// COULEUR
		Palette palette = sdy.getSeriesPalette();

		// The default palette is cleared so only the entries below are used, and BIRT hands
		// palette entries to the series of sdy by position. With no color, the single grey entry
		// is reused for both areas. With a color, realized and planned both get the model color,
		// and grey is a third entry.
		palette.getEntries().clear();
		Color color = imodel.getColor();
		if (color == null) {
			palette.getEntries().add(ColorDefinitionImpl.create(210, 210, 210));
		} else {
			palette.getEntries().add(
					ColorDefinitionImpl.create(color.getRed(), color.getGreen(),
							color.getBlue()));
			palette.getEntries().add(
					ColorDefinitionImpl.create(color.getRed(), color.getGreen(),
							color.getBlue()));
			palette.getEntries().add(ColorDefinitionImpl.create(210, 210, 210));
		}

		/** Fin Chrono **/
		logger.info("Chart generation : "+(System.currentTimeMillis()-t)+" ms");

		return birtChart;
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
