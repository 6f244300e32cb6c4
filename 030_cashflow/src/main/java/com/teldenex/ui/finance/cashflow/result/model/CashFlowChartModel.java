/*
 * Builds the one bar series shown in a cash-flow chart from a resource planner's monthly BALANCE
 * currency curve. The curve covers the planner's results interval and is narrowed by the current
 * filter. Each call to getMonthlyCost computes the curve afresh and captures it in a new anonymous
 * series. That series fixes the color, the outline, opacity and a positive/negative fill. The
 * cumulated flag chooses only the series name here, since the curve is the same BALANCE request
 * either way. setFilter affects only the series created after it is called.
 */
package com.teldenex.ui.finance.cashflow.result.model;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.ui.chart.fill.FillType;
import com.teldenex.rcp.simulations.ui.chart.fill.PositiveNegativeFill;
import com.teldenex.rcp.simulations.ui.chart.model.BaseCashFlowModel;
import com.teldenex.rcp.simulations.ui.chart.serie.CurrencyBarSerie;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;

/**
 * Provides BaseCashFlowModel of cashFlow views
 *
 */
public class CashFlowChartModel implements BaseCashFlowModel {

    private static final Logger logger = Logger.getLogger(CashFlowChartModel.class);

    private final boolean isCumulated;

    /**
     * May be null, in which case getMonthlyCost returns null instead of a series.
     */
    private final ResourcePlanner resourcePlanner;

    /**
     * Null until setFilter is called, and passed to getCurrencyCurve unchanged.
     */
    private CurveFilter filter;

    public CashFlowChartModel(ResourcePlanner resourcePlanner, final boolean isCumulated) {
        this.isCumulated = isCumulated;
        this.resourcePlanner = resourcePlanner;
    }

    /**
     * Return a CurrencyBarSeries class instance to chart
     *
     * @return CurrencyBarSerie
     */
    public CurrencyBarSerie getMonthlyCost() {

        if (resourcePlanner != null) {
            // Slices the planner's results interval into month-sized buckets, so each bar is one
            // month's balance.
            final CurveProfile profile = CurveProfileFactory.createCurveProfile(resourcePlanner.getResultsInterval(), TimeUnit.MONTH);

            // Computed once per call and captured by the series below, so a later setFilter does
            // not alter a series that was already returned.
            final CurrencyCurve cashFlowCurve = resourcePlanner.getCurrencyCurve(profile, FinancialOperationType.BALANCE, filter);

            final CurrencyBarSerie bs = new CurrencyBarSerie() {
                public Color getColor() {
                    return TColor.TELDENEX.color();
                }

                public CurrencyCurve getLoadCurve() {
                    return cashFlowCurve;
                }

                public boolean isOutline() {
                    return true;
                }

                public boolean isTranslucent() {
                    return false;
                }

                // Returns a new fill on each call, using one color for positive bars and another
                // for negative bars.
                public FillType getFill() {
                    return new PositiveNegativeFill() {
                        public Color getPositiveColor() {
                            return TColor.CASH_FLOW_POSITIVE.color();
                        }

                        public Color getNegativeColor() {
                            return TColor.CASH_FLOW_NEGATIVE.color();
                        }
                    };
                }


                public String getName() {
                    // Chooses the cumulated or plain series name from the constructor flag.
                    if (isCumulated)
                        return Messages.CashFlow_Cumulated_Name;
                    else
                        return Messages.CashFlow_Name;
                }
            };
            return bs;
        }
        return null;
    }

    public boolean isCumulated() {
        return isCumulated;
    }

    /**
     * Takes effect on the next getMonthlyCost call.
     */
    public void setFilter(CurveFilter filter) {
        this.filter = filter;
    }

}
