/*
 * Wraps a BaseIndexPerformanceModel, holding its cost and schedule performance index line series
 * and lazily turning each into a cached Double array through Utilities.getValues. Emptiness is
 * judged on the cost series alone. The overall maximum combines both cached arrays with a floor of
 * zero. A failure while reading the model is logged and leaves the affected curves null.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.Utilities;
import com.teldenex.rcp.simulations.ui.chart.model.BaseIndexPerformanceModel;
import com.teldenex.rcp.simulations.ui.chart.serie.DiscontinuousLineSerie;

import org.apache.log4j.Logger;

/**
 * Wrapping model for index performance chart
 */
public class BaseIndexPerformanceInternalModel {

	private static final Logger logger = Logger.getLogger(BaseIndexPerformanceInternalModel.class);
	
	private DiscontinuousLineSerie costPerformanceIndexCurve;
	
	private DiscontinuousLineSerie schedulePerformanceIndexCurve;
	
	/**
	 * Each cache is filled on the first call of its matching getter and is never refreshed, so
	 * later changes to the serie data are not reread.
	 */
	protected Double[] costPerformanceIndexSerieValues;
	
	protected Double[] schedulePerformanceIndexSerieValues;

	protected BaseIndexPerformanceInternalModel(BaseIndexPerformanceModel model) {
		// A RuntimeException from the first getter leaves both curves null, and one from the
		// second leaves only the schedule curve null; isEmpty and the getters treat a null curve
		// as absent.
		try {
			costPerformanceIndexCurve = model.getCostPerformanceIndex();
			schedulePerformanceIndexCurve = model.getSchedulePerformanceIndex();
		} catch (RuntimeException e) {
			logger.error("RuntimeException", e);
			e.printStackTrace();
		}

		TimeUnit unit = TimeUnit.DAY;
	}

	protected boolean isEmpty() {
		if ((costPerformanceIndexCurve == null) || (costPerformanceIndexCurve.getData() == null)) {
			return true;
		} else {
			return false;
		}
	}
	
	protected DiscontinuousLineSerie getCostPerformanceIndexLineSerie() {
		return costPerformanceIndexCurve;
	}
	
	protected DiscontinuousLineSerie getSchedulePerformanceIndexLineSerie() {
		return schedulePerformanceIndexCurve;
	}

	protected Double[] getPlannedCostSerieValues() {
		// While the curve is null this returns null without caching anything, and getMaxValue then
		// counts this series as zero.
		if ((costPerformanceIndexSerieValues == null) && (costPerformanceIndexCurve != null)) {
			costPerformanceIndexSerieValues = Utilities.getValues(costPerformanceIndexCurve.getData());
		}

		return costPerformanceIndexSerieValues;
	}
	
	protected Double[] getEarnedCostSerieValues() {
		if ((schedulePerformanceIndexSerieValues == null) && (schedulePerformanceIndexCurve != null)) {
			schedulePerformanceIndexSerieValues = Utilities.getValues(schedulePerformanceIndexCurve.getData());
		}

		return schedulePerformanceIndexSerieValues;
	}
	
	protected double getMaxValue() {
		// Each inner call already starts from zero, so the result is never negative; for example,
		// cost values {0.8, null, 1.2} and schedule values {0.9} give 1.2.
		return Math.max(Math.max(0d, getMaxValue(getPlannedCostSerieValues())), getMaxValue(getEarnedCostSerieValues()));
	}
	
	protected double getMaxValue(Double[] series) {
		double max = 0D;

		if (series != null) {
			for (Double value : series) {
				if (value != null) {
					max = Math.max(max, value);
				}
			}
		}

		return max;
	}

}
