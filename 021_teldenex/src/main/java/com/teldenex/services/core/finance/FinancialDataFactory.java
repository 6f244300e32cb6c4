package com.teldenex.services.core.finance;

import com.teldenex.commons.data.FinancialData;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.biz.util.Rate;

import java.util.List;

public class FinancialDataFactory {

    /**
     * Return a FinancialData object from a specific FinancialRecord of a CashCurve, taking
     * into account what has been computed previously (cumulated values) and the current
     * progress of the tasks.
     *
     * @param element is a FinancialRecord
     * @param previous are the cumulated elements before the element (the drawer)
     * @param rate is the current rate of the task(s)
     * @return a FinancialData object
     */
    public static FinancialData createFinancialData(final FinancialRecord element, final List<FinancialRecord> previous, final Rate rate) {
        final FinancialData fd = new FinancialData();
        // a few things here does not depend on the progression of the task(s)
        fd.setCumulatedExpectedValue(getCumulatedExpectedValue(previous));
        // The cumulated values are set first because the CPEP below reads the CEV stored just
        // above.
        fd.setCumulatedRealValue(getCumulatedRealValue(previous));
        fd.setPeriodExpectedPercentage(getPeriodExpectedPercentage(element));
        fd.setCumulatedPeriodExpectedPercentage(getCumulatedPeriodExpectedPercentage(element, fd.getCumulatedExpectedValue()));
        // things that depends on the progression
        fd.setEarnedValue(getEarnedValue(element, rate));
        // Without an earned value (no total, or a null rate), the four comparison fields stay
        // unset.
        if (fd.getEarnedValue() != null) {
            // Earned value is compared with the total expected value, not the cumulated one. For
            // example, total 1000 at rate 0.4 gives earned 400, difference -600 and divergence
            // 0.4.
            fd.setExpectedValueDifference(getValueDifference(fd.getEarnedValue(), element.getTotalExpectedValue()));
            fd.setExpectedValueDivergence(getValueDivergence(fd.getEarnedValue(), element.getTotalExpectedValue()));
            // For example, earned 400 against cumulated real 500 gives difference -100 and
            // divergence 0.8.
            fd.setRealValueDifference(getValueDifference(fd.getEarnedValue(), fd.getCumulatedRealValue()));
            fd.setRealValueDivergence(getValueDivergence(fd.getEarnedValue(), fd.getCumulatedRealValue()));
        }
        return fd;
    }

    /**
     * Compute and return the cumulated expected value, known as CEV.
     *
     * @param previous are the FinancialRecords before the element
     * @return a Long
     */
    private static Long getCumulatedExpectedValue(final List<FinancialRecord> previous) {
        // An empty history yields 0. A non-empty one summing to 0 yields null, which makes the
        // CPEP null. Records with a null period value add nothing.
        if (previous.isEmpty()) {
            return 0L;
        }
        long p = 0;
        for (final FinancialRecord fe : previous) {
            if (fe.getPeriodExpectedValue() != null) {
                p += fe.getPeriodExpectedValue();
            }
        }
        if (p == 0) {
            return null;
        }
        return p;
    }

    /**
     * Compute and return the cumulated real value, known as CRV.
     *
     * @param previous are the FinancialRecords before the element
     * @return a Long
     */
    private static Long getCumulatedRealValue(final List<FinancialRecord> previous) {
        // Same rule as the CEV: a non-empty history summing to 0 gives null, and then both
        // real-value comparisons are null.
        if (previous.isEmpty()) {
            return 0L;
        }
        long p = 0;
        for (final FinancialRecord fe : previous) {
            if (fe.getPeriodRealValue() != null) {
                p += fe.getPeriodRealValue();
            }
        }
        if (p == 0) {
            return null;
        }
        return p;
    }

    /**
     * Compute and return the expected value percentage for a period or an element, known as PEP.
     *
     * @param element is a FinancialRecord
     * @return a Double
     */
    private static Double getPeriodExpectedPercentage(final FinancialRecord element) {
        if ((element.getTotalExpectedValue() == null) || (element.getPeriodExpectedValue() == null)) {
            return null;
        }
        // For example, a period value of 250 out of a total of 1000 gives 0.25.
        return ((double) element.getPeriodExpectedValue() / (double) element.getTotalExpectedValue());
    }

    /**
     * Compute and return the cumulated expected value percentage, known as CPEP.
     *
     * @param element is a FinancialRecord
     * @param cev is the cumulated expected value
     * @return a Double
     */
    private static Double getCumulatedPeriodExpectedPercentage(final FinancialRecord element, final Long cev) {
        if ((element.getTotalExpectedValue() == null) || (cev == null)) {
            return null;
        }
        // For example, a CEV of 600 out of a total of 1000 gives 0.6.
        return ((double) cev / (double) element.getTotalExpectedValue());
    }

    /**
     * Return the Earned Value according to the Rate of the Task(s).
     *
     * @param element is a FinancialRecord
     * @param rate is the current rate of the Task(s)
     * @return a Long
     */
    private static Long getEarnedValue(final FinancialRecord element, final Rate rate) {
        if (element.getTotalExpectedValue() == null) {
            return null;
        }
        if (rate.isNull()) {
            return null;
        }
        // The cast truncates toward zero. For example, total 999 at rate 0.5 gives 499.
        return (long) (element.getTotalExpectedValue() * rate.getValue());
    }

    /**
     * Compute and return the difference between two values.
     *
     * @param ea is EarnedValue
     * @param crv is RealValue/ExpectedValue
     * @return a Long
     */
    private static Long getValueDifference(final Long ea, final Long crv) {
        if ((ea == null) || (crv == null)) {
            return null;
        }
        // The result is positive when the earned value exceeds the compared value.
        return ea - crv;
    }

    /**
     * Compute and return the divergence between two values.
     *
     * @param ea is EarnedValue
     * @param crv is RealValue/ExpectedValue
     * @return a Double
     */
    private static Double getValueDivergence(final Long ea, final Long crv) {
        if ((ea == null) || (crv == null) || (crv == 0L)) {
            return null;
        }
        return (double) ea / (double) crv;
    }

}
