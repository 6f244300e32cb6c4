package com.teldenex.rcp.simulations.ui.chart.internal;

import com.teldenex.rcp.simulations.ui.chart.model.PieChartModel;
import com.teldenex.rcp.simulations.ui.chart.serie.PieSerie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;

/**
 * The {@link PieChartInternalModel} class handles a {@link PieChartModel} in order to order its series or group the smallest series in the other category
 *
 */
class PieChartInternalModel {

	private static final Logger logger = Logger.getLogger(PieChartInternalModel.class);

	/**
	 * The model
	 */
	private final PieChartModel model;
	
	/**
	 * The series of this pie
	 */
	private List<PieSerie> series;
	
	/**
	 * Constructor of the {@link PieChartInternalModel} class
	 * 
	 * @param pieChartModel The model
	 */
	PieChartInternalModel(PieChartModel pieChartModel) {
		model = pieChartModel;
		if (pieChartModel == null)
			return;
		// The copy lets the ordering below replace the list without touching the model's own
		// series.
		series = new ArrayList<PieSerie>(pieChartModel.getPieSeries());
		if (series.isEmpty())
			return;
		
		boolean allSeriesAreNull = true;
		for (final PieSerie serie : series) {
			if (serie.getValue() > 0) {
				allSeriesAreNull = false;
			} else if (serie.getValue() < 0) {
				logger.error("Negative values are not allowed in a Pie Chart");
			}
		}

		// Zero and negative values alone cannot form a pie. Negative values are only logged, not
		// removed.
		if (allSeriesAreNull)
			throw new IllegalArgumentException("Invalid series : all series' values cannot be null");

		if (!pieChartModel.isOrdered())
			return;
		ArrayList<PieSerie> orderedSeries = new ArrayList<PieSerie>();
		for (PieSerie serie : series) {
			final double value = serie.getValue();
			
			int index = 0;
			while (index < orderedSeries.size() && orderedSeries.get(index).getValue() > value) index++;
			orderedSeries.add(index, serie);
		}
		series = orderedSeries;
	}

	/**
	 * Is this model empty (no series)
	 * 
	 * @return <true> if this model is empty
	 */
	boolean isEmpty() {
		// A null model leaves series null, so the model check must come first.
		return model == null || series.isEmpty();
	}

	/**
	 * Groups all series smaller than the minimum percentage specified in the model, so they are displayed in the other category
	 * 
	 * @return a list of {@link PieSerie}
	 */
	public List<PieSerie> getPieSeries() {

		final Double minPercentage = model.groupWhenLowerThan(); // in %
		if (minPercentage == null)
			return series;

		final List<PieSerie> seriesToGroup = new LinkedList<PieSerie>();
		final List<PieSerie> groupedSeries = new LinkedList<PieSerie>();

		// compute total value
		double totalValue = 0;
		for (final PieSerie serie : series) {
			totalValue += serie.getValue();
		}
		
		for (final PieSerie serie : series) {
			// A serie exactly at the threshold is grouped. With values 50, 45, 3 and 2 and a 5 %
			// threshold, 3 and 2 are grouped into one others slice worth 5.
			if (serie.getValue() / totalValue * 100 > minPercentage) {
				groupedSeries.add(serie);
			} else {
				seriesToGroup.add(serie);
			}
		}

		// A single small serie is not grouped, and the unchanged list is returned. The others
		// slice always comes last and takes the color and unit of the first grouped serie.
		if (seriesToGroup.size() > 1) {
			final Color color = seriesToGroup.get(0).getColor();
			final String unit = seriesToGroup.get(0).getUnit();
			
			double value = 0.0;
			for (int i = 0; i < seriesToGroup.size(); i++) {
				value += seriesToGroup.get(i).getValue();
			}
			
			final double finalValue = value;
			
			PieSerie others = new PieSerie() {

				@Override
				public Color getColor() {
					return color;
				}

				@Override
				public String getText() {
					return Messages.PieChartInternalModel_others;
				}

				@Override
				public double getValue() {
					return finalValue;
				}

				@Override
				public String getUnit() {
					return unit;
				}

			};

			groupedSeries.add(others);
			return groupedSeries;
		}

		return series;
	}

	/**
	 * Gets the series' unit
	 * 
	 * @return the unit
	 */
	public String getUnit() {
		if (series != null && series.size() > 0)
			return series.get(0).getUnit();
		return ""; //$NON-NLS-1$
	}

}
