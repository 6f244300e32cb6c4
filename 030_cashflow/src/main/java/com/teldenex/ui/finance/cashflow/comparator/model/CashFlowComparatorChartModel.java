/*
 * Builds a monthly bar series that plots the cash-flow balance of one resource planner minus that
 * of a second planner. getMonthlyCost asks each planner for its BALANCE currency curve over its
 * own results interval in monthly steps, applying the filter set through setFilter. For the second
 * planner, a ProjectTask filter is replaced by the task that planner's context matches to it.
 * getCashFlowDifferenceCurve wraps both curves in an anonymous series whose getLoadCurve aligns
 * them on one monthly profile and subtracts them. setFilter has to be called before getMonthlyCost
 * for the filter to take effect.
 */
package com.teldenex.ui.finance.cashflow.comparator.model;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.chart.fill.FillType;
import com.teldenex.rcp.simulations.ui.chart.fill.PositiveNegativeFill;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCashFlowModel;
import com.teldenex.rcp.simulations.ui.chart.serie.CurrencyBarSerie;
import com.teldenex.ui.finance.cashflow.result.model.Messages;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class CashFlowComparatorChartModel implements BaseCashFlowModel {

	private static final Logger	logger		= Logger.getLogger(CashFlowComparatorChartModel.class);

	/**
	 * Only chooses which series name is shown; the curve is computed the same way either way.
	 */
	private final boolean		isCumulated;
	private final ResourcePlanner firstRP;
	private final ResourcePlanner secondRP;

	/**
	 * Null means unfiltered; a ProjectTask is translated for the second planner, and any other
	 * filter type leaves the second curve null.
	 */
	private CurveFilter filter;

	/**
	 * Either planner may be null: a null first planner yields a series with no curve, and a null
	 * second planner shows the first curve alone.
	 */
	public CashFlowComparatorChartModel(final ResourcePlanner firstRP,
			final ResourcePlanner secondRP, final boolean isCumulated) {

		this.isCumulated = isCumulated;
		this.firstRP = firstRP;
		this.secondRP = secondRP;
	}

	@Override
	public CurrencyBarSerie getMonthlyCost(){
		
		CurrencyCurve cashFlowCurve = null;
		CurrencyCurve cashFlowCurve2 = null;
		CurveProfile profile;

		if (firstRP != null) {
			profile = CurveProfileFactory.createCurveProfile(firstRP.getResultsInterval(), TimeUnit.MONTH);
			cashFlowCurve = firstRP.getCurrencyCurve(profile, FinancialOperationType.BALANCE, new CurveFilter[] {filter});

			// A missing first curve cancels the whole series, whereas a missing second curve below
			// only logs a warning.
			if (cashFlowCurve == null) {
				logger.error("cashFlowCurve == null");
				return null;
			}
		}

		if (secondRP != null) {
			profile = CurveProfileFactory.createCurveProfile(secondRP.getResultsInterval(), TimeUnit.MONTH);

			// The filter object is not passed to the second planner directly; its context is asked
			// for the matching task, and a missing match returns no series at all.
			if (filter instanceof ProjectTask){
				
				ProjectTask project = (ProjectTask) filter;
				Task matchingProject = secondRP.getContext().getMatchingTask(project);
	
				if (matchingProject == null)
					return null;
				
				cashFlowCurve2 = secondRP.getCurrencyCurve(profile, FinancialOperationType.BALANCE, new CurveFilter[] { matchingProject });

				if (cashFlowCurve2 == null)
					logger.warn("cashFlowCurve2 == null");
				
			}else if (filter == null){				
				cashFlowCurve2 = secondRP.getCurrencyCurve(profile, FinancialOperationType.BALANCE, new CurveFilter[] { filter });
				
				if (cashFlowCurve2 == null)
					logger.warn("cashFlowCurve2 == null");				
			}
		}

		return getCashFlowDifferenceCurve(cashFlowCurve, cashFlowCurve2);
	}

	/**
	 * Return a serie whose curve is the difference between the two currency
	 * curves passed as parameter.
	 * 
	 * @param cashFlowCurve
	 * @param cashFlowCurve2
	 * @return CurrencyBarSerie
	 */
	private CurrencyBarSerie getCashFlowDifferenceCurve(final CurrencyCurve cashFlowCurve, 
			final CurrencyCurve cashFlowCurve2) {
		
		// The curves are captured and the difference is recomputed on every getLoadCurve call
		// rather than once here.
		return new CurrencyBarSerie() {

			@Override
			public Color getColor() {
				return TColor.TELDENEX.color();
			}

			@Override
			public FillType getFill() {
				// Bars above zero take the positive color and bars below zero the negative one, so
				// the sign of the difference is visible.
				return new PositiveNegativeFill() {

					@Override
					public Color getPositiveColor() {
						return TColor.CASH_FLOW_POSITIVE.color();
					}

					@Override
					public Color getNegativeColor() {
						return TColor.CASH_FLOW_NEGATIVE.color();
					}
				};
			}

			@Override
			public CurrencyCurve getLoadCurve() {

				if (cashFlowCurve != null) {

					if (cashFlowCurve2 != null) {

						// The common profile runs from the earlier start to the later end, e.g.
						// first curve Jan–Jun and second Mar–Sep give Jan–Sep. Both curves are
						// converted onto it so subtract works month by month.
						DateTime startDate = cashFlowCurve.getStartDate().isBefore(cashFlowCurve2.getStartDate())
								? cashFlowCurve.getStartDate() : cashFlowCurve2.getStartDate();

						DateTime endDate = cashFlowCurve.getEndDate().isAfter(cashFlowCurve2.getEndDate())
								? cashFlowCurve.getEndDate() : cashFlowCurve2.getEndDate();

						CurveProfile compatibleProfile = CurveProfileFactory
								.createCurveProfile(new Interval(startDate, endDate), TimeUnit.MONTH);

						CurrencyCurve firstCompatibleCurve = cashFlowCurve.convert(compatibleProfile);
						CurrencyCurve secondCompatibleCurve = cashFlowCurve2.convert(compatibleProfile);
						return firstCompatibleCurve.substract(secondCompatibleCurve);

					} else {
						// No second curve, so the first curve is returned unchanged instead of a
						// difference.
						return cashFlowCurve;
					}
				}
				return null;
			}

			@Override
			public String getName() {

				if (isCumulated)
					return Messages.CashFlowComparatorCumulated_Name;
				else
					return Messages.CashFlowComparator_Name;
			}

			@Override
			public boolean isOutline() {
				return true;
			}
			@Override
			public boolean isTranslucent(){
				return false;
			}
		};

	}

	public boolean isCumulated() {
		return isCumulated;
	}

	/**
	 * Only stores the filter; nothing is recomputed until getMonthlyCost is called again.
	 */
	public void setFilter(CurveFilter filter){
		this.filter = filter;
	}
}
