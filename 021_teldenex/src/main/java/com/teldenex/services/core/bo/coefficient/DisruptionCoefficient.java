/*
 * Task coefficient on intensity that turns a stored curve and a total duration into a percentage
 * curve. Curve values over the profile interval are scaled by the total duration in milliseconds,
 * summed into quarter-day buckets and then into the profile's intervals. Each interval's sum is
 * finally turned into one minus that sum divided by the interval's length.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.commons.curve.Formula;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.coefficient.TaskCoefficientDescriptor;
import com.teldenex.services.core.coefficient.TaskCoefficientTarget;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.coefficient.DAODisruptionCoefficient;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.Duration;
import org.joda.time.Interval;

@MDClass(abbreviation="DrpCoef")
@TaskCoefficientDescriptor(target=TaskCoefficientTarget.INTENSITY)
public class DisruptionCoefficient extends TaskCoefficient {

    public DisruptionCoefficient(DAODisruptionCoefficient dao) {
        super(dao);
        coeff = dao;
    }

    /**
     * Same data object as the superclass one, typed so the duration accessors need no cast.
     */
    private final DAODisruptionCoefficient coeff;

    public Duration getTotalDuration() {
        return coeff.getTotalDuration();
    }

    /**
     * Writes the duration through setDuration inside a transaction; a PersistenceException becomes
     * CoreException.
     */
    public void setTotalDuration(final Duration d) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    coeff.setDuration(d);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @Override
    public PercentageCurve getCoefficientCurve(CurveProfile profile) {
        FixedCurve cd = getCurve();

        // Intervals of the profile with no data take 0.0, which adds nothing to the sums below.
        StrictCurve<Double> sc = cd.getCurve(profile.getInterval(), 0.0);

        final long duration = getTotalDuration().getMillis();

        sc = sc.applyFormula(new Formula<Double>() {
            @Override
            public Double applyFormula(Double value) {
                // Turns each value into milliseconds by multiplying it by the total duration; a
                // value of 0.5 with a duration of 7,200,000 ms gives 3,600,000.
                return value * duration;
            }
        });
        // Sums rather than averages, so the millisecond amounts add up within each quarter-day
        // bucket.
        sc = sc.aggregate(TimeUnit.QUARTER_DAY, Aggregator.DBL_SUM);
        PercentageCurve pc = new PercentageCurveFactory().createPercentageCurve(sc, profile, (Aggregator) Aggregator.DBL_SUM);
        pc.applyOperation(new Operation<Percentage>() {
            @Override
            public Percentage apply(Interval interval, Percentage value) {
                // Ratio of summed milliseconds to the interval's length; 3,600,000 ms in a
                // 21,600,000 ms interval gives 1/6, so the result is about 0.83, and an interval
                // with nothing summed stays at 1.0.
                double ratio = value.getValue() / interval.toDurationMillis();
                return new Percentage(1.0 - ratio);
            }
        });
        return pc;
    }
}
