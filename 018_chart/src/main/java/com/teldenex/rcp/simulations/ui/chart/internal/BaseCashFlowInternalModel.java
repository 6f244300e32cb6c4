/*
 * Turns a cash-flow model's monthly cost bar serie into Double arrays, a date list and axis bounds
 * for a chart. The constructor captures the serie once. getMonthlyCostSerieValues reads the load
 * curve's entry values through getValues and caches them, turning them into running totals when
 * the model is cumulated. getDateList walks the same entry list, so dates and values line up by
 * index.
 */
package com.teldenex.rcp.simulations.ui.chart.internal;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.unit.number.Currency;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCashFlowModel;
import com.teldenex.rcp.simulations.ui.chart.serie.CurrencyBarSerie;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class BaseCashFlowInternalModel {
	private static final Logger logger = Logger.getLogger(BaseCashFlowInternalModel.class);

	private final BaseCashFlowModel model;
	private CurrencyBarSerie monthlyCostCurve;

	protected Double[] monthlyCostSerieValues;

	/**
	 * A null model leaves the serie null, so isEmpty reports true and getTitle returns an empty
	 * string.
	 */
	protected BaseCashFlowInternalModel(BaseCashFlowModel model){
		this.model = model;
		if (model!=null){
			this.monthlyCostCurve = model.getMonthlyCost();
		}
	}

	protected boolean isEmpty(){
		CurrencyBarSerie lineSerie = getMonthlyCostBarSerie();
		if (lineSerie!=null){
			CurrencyCurve loadCurve = lineSerie.getLoadCurve();
			if (loadCurve!=null)
				return loadCurve.isEmpty();
		}
		return true;
	}


	protected CurrencyBarSerie getMonthlyCostBarSerie() {
		// Logs on every call while the serie is missing, including the calls made from isEmpty.
		if (monthlyCostCurve==null)
			logger.error("monthlyCostCurve == null");
		return monthlyCostCurve;
	}

	protected Double[] getMonthlyCostSerieValues() {
		// The array is cached after the first successful read, so the cumulation below runs once;
		// while the model is empty the field stays null and this check repeats on every call.
		if (monthlyCostSerieValues==null ){
			if (!isEmpty()){
				CurrencyBarSerie cbs = getMonthlyCostBarSerie();
				if (cbs != null)
					monthlyCostSerieValues = getValues(cbs.getLoadCurve());
				else
					monthlyCostSerieValues = new Double[0];
			}
			// In-place running total, e.g. [3, -1, 2] becomes [3, 2, 4].
			if ((monthlyCostSerieValues!=null)&&(model!=null)&&(model.isCumulated())) {
				for (int i=1;i<monthlyCostSerieValues.length;i++)
					monthlyCostSerieValues[i] += monthlyCostSerieValues[i-1];
			}
		}
		return monthlyCostSerieValues;
	}

	private Double[] getValues(CurrencyCurve curve) {
		if (curve == null) return null;
		List<Double> result = new LinkedList<Double>();
		for (Curve.Entry<Currency> entries: curve.getEntriesList())
			result.add(entries.getValue().getValue());
		Double[] tab = new Double[result.size()];
		int i =0;
		for (Double d : result)
			tab[i++] = d;
		return tab;
	}


	protected double getMaxValue() {
		return getMaxValue(getMonthlyCostSerieValues());
	}


	protected double getMinValue() {
		return getMinValue(getMonthlyCostSerieValues());
	}


	/**
	 * Works on a fresh array from getValues, so the cached values are untouched; returns the
	 * larger of the raw and running-total maxima, e.g. [5, -2, 4] gives raw 5, totals [5, 3, 7],
	 * result 7.
	 */
	protected double getMaxCumulatedValue(){
		Double[] values = null;
		if (!isEmpty()){
			CurrencyBarSerie cbs = getMonthlyCostBarSerie();
			if (cbs != null)
				values = getValues(cbs.getLoadCurve());
		}
		double maxPlannedValue = Math.max(0.0D, getMaxValue(values));

		if (values != null){
			for (int i=1;i<values.length;i++)
				values[i] += values[i-1];
		}

		return Math.max(maxPlannedValue, getMaxValue(values));

	}

	/**
	 * Same as getMaxCumulatedValue with minima: [-2, 3, -4] gives raw -4, totals [-2, 1, -3],
	 * result -4.
	 */
	protected double getMinCumulatedValue(){
		Double[] values = null;
		if (!isEmpty()){
			CurrencyBarSerie cbs = getMonthlyCostBarSerie();
			if (cbs != null)
				values = getValues(cbs.getLoadCurve());
		}
		double minPlannedValue = Math.min(0.0D, getMinValue(values));

		if (values != null){
			for (int i=1;i<values.length;i++)
				values[i] += values[i-1];
		}

		return Math.min(minPlannedValue, getMinValue(values));

	}

	protected double getMaxValue(Double[] values){
		// Starting at zero means an all-negative or null array yields 0; null entries are skipped.
		double max = 0.0D;
		if (values != null){
			for (Double v : values)
				if (v!=null)
					max = Math.max(max, v);
			return max;
		}
		else return max;
	}


	protected double getMinValue(Double[] values){
		// Starting at zero means the result is never above 0.
		double min = 0.0D;
		if (values != null){
			for (Double v : values)
				if (v!=null)
					min = Math.min(min, v);
			return min;
		}
		else return min;
	}


	/**
	 * Uses each entry's interval start in the same order as getValues, so index i pairs with value
	 * i; empty when there is no serie or curve.
	 */
	protected List<DateTime> getDateList() {
		List<DateTime> result = new LinkedList<DateTime>();
		CurrencyBarSerie cls = getMonthlyCostBarSerie();
		if (cls != null){
			CurrencyCurve curve = cls.getLoadCurve();
			if (curve != null){
				for (Curve.Entry<Currency> entries: curve.getEntriesList())
					result.add(entries.getInterval().getStart());
				return result;
			}
		}
		return result;
	}

	protected boolean isCumulated() {
		if (model !=null)
			return model.isCumulated();
		return false;
	}
	
	protected String getTitle(){
		if (this.monthlyCostCurve!=null)
			return this.monthlyCostCurve.getName();
		else
			return "";
	}

}
