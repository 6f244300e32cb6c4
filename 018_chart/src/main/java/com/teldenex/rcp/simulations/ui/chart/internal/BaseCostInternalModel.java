/*
 * Holds the planned, earned and real cost line series of a cost model and derives value arrays and
 * a maximum from them. Each array is computed lazily and cached. Earned and real values are read
 * against the planned curve's dates, so no array exists until planned data is present.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import com.teldenex.rcp.simulations.ui.chart.internal.controller.Utilities;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCostModel;
import com.teldenex.rcp.simulations.ui.chart.serie.DiscontinuousLineSerie;

import org.apache.log4j.Logger;

public class BaseCostInternalModel {
	private static final Logger logger = Logger
	.getLogger(BaseCostInternalModel.class);

	private DiscontinuousLineSerie plannedCostCurve;
	private DiscontinuousLineSerie earnedCostCurve;
	private DiscontinuousLineSerie realCostCurve;

	protected Double[] plannedCostSerieValues;
	protected Double[] earnedCostSerieValues;
	protected Double[] realCostSerieValues;

	protected BaseCostInternalModel(BaseCostModel model) {
		// A null model or a failing getter throws here; fields assigned before the failure keep
		// their series and the rest stay null.
		try
		{
			this.plannedCostCurve = model.getPlannedCost();
			this.earnedCostCurve = model.getEarnedCost();
			this.realCostCurve = model.getRealCost();
		}
		catch(RuntimeException e)
		{
			logger.error("RuntimeException", e);
			e.printStackTrace();
		}
	}

	/**
	 * Emptiness depends only on the planned serie and its data.
	 */
	protected boolean isEmpty() {
		if (plannedCostCurve != null
				&& plannedCostCurve.getData() != null)
			return false;
		else
			return true;
	}

	protected DiscontinuousLineSerie getPlannedCostLineSerie() {
		return plannedCostCurve;
	}

	protected DiscontinuousLineSerie getEarnedCostLineSerie() {
		return earnedCostCurve;
	}

	protected DiscontinuousLineSerie getRealCostLineSerie() {
		return realCostCurve;
	}

	protected Double[] getPlannedCostSerieValues() {
		// A null result is not cached, so the check repeats on each call until data exists.
		if (plannedCostSerieValues == null && plannedCostCurve != null && plannedCostCurve.getData() != null)
			plannedCostSerieValues = Utilities.getValues(
					plannedCostCurve.getData(),
					plannedCostCurve.getData().getDates());
		return plannedCostSerieValues;
	}

	protected Double[] getEarnedCostSerieValues() {
		// Uses the planned curve's dates, as the real-cost getter does, so this returns null while
		// planned data is missing even if earned data exists.
		if (earnedCostSerieValues == null && earnedCostCurve != null && plannedCostCurve != null && plannedCostCurve.getData() != null)
			earnedCostSerieValues = Utilities.getValues(
					earnedCostCurve.getData(),
					plannedCostCurve.getData().getDates());
		return earnedCostSerieValues;
	}

	protected Double[] getRealCostSerieValues() {
		if (realCostSerieValues == null  && plannedCostCurve != null && plannedCostCurve.getData() != null && realCostCurve != null)
			realCostSerieValues = Utilities.getValues(realCostCurve
					.getData(), plannedCostCurve.getData().getDates());
		return realCostSerieValues;
	}

	protected double getMaxValue() {
		// Each array's maximum is floored at zero and a null array counts as 0; e.g. planned max
		// 10, earned missing, real max 12 gives 12.
		double maxPlannedValue = Math.max(0.0D,
				getMaxValue(getPlannedCostSerieValues()));
		double maxEarnedValue = Math.max(maxPlannedValue,
				getMaxValue(getEarnedCostSerieValues()));
		return Math.max(maxEarnedValue, getMaxValue(getRealCostSerieValues()));
	}

	protected double getMaxValue(Double[] values) {
		double max = 0.0D;
		if (values != null) {
			for (Double v : values)
				if (v != null)
					max = Math.max(max, v);
			return max;
		} else
			return max;
	}

}
