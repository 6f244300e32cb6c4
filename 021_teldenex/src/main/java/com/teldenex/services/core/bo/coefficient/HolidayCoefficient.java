/*
 * Resource coefficient on availability that turns a stored curve and a total duration into a
 * percentage curve. Curve values over the profile interval are scaled by the total duration in
 * milliseconds, summed into quarter-day buckets and then into the profile's intervals. Each
 * interval becomes one minus its summed milliseconds over its length. An optional alternate start
 * date sets the span before it to 100%.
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
import com.teldenex.services.core.coefficient.ResourceCoefficientDescriptor;
import com.teldenex.services.core.coefficient.ResourceCoefficientTarget;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.coefficient.DAOHolidayCoefficient;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

@MDClass(abbreviation="HldCoef")
@ResourceCoefficientDescriptor(target = ResourceCoefficientTarget.AVAILABILITY)
public class HolidayCoefficient extends ResourceCoefficient {

    public HolidayCoefficient(DAOHolidayCoefficient dao) {
        super(dao);
        coeff = dao;
    }
    
    /**
     * Same data object as the superclass one, typed so the duration accessors need no cast.
     */
    private final DAOHolidayCoefficient coeff;
    
    public Duration getTotalDuration() {
        return coeff.getTotalDuration();
    }
    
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
    public PercentageCurve getCoefficientCurve(CurveProfile profile, DateTime alternateStartDate ) {
        FixedCurve cd = getCurve();

        // Intervals without data take 0.0 and so leave availability at 1.0 after the inversion
        // below.
        StrictCurve<Double> sc = cd.getCurve(profile.getInterval(), 0.0);

        final  long duration = getTotalDuration().getMillis();

        sc = sc.applyFormula(new Formula<Double>() {
            @Override
            public Double applyFormula(Double value) {
                // Scales each value to milliseconds; 0.25 with a total of 28,800,000 ms gives
                // 7,200,000.
                return value * duration;
            }
        });

        sc = sc.aggregate(TimeUnit.QUARTER_DAY, Aggregator.DBL_SUM);
        PercentageCurve  pc = new PercentageCurveFactory().createPercentageCurve(sc,profile, (Aggregator) Aggregator.DBL_SUM);
        pc.applyOperation(new Operation<Percentage>() {
            @Override
            public Percentage apply(Interval interval, Percentage value) {
                // 7,200,000 ms summed into a 21,600,000 ms interval gives a ratio of 1/3, so the
                // interval ends at about 0.67.
                double ratio = value.getValue()/interval.toDurationMillis();
                return new Percentage(1.0 - ratio);
            }
        });
        // The override runs after the inversion, so the span before the alternate start is exactly
        // 100% whatever the data holds.
        if(alternateStartDate != null){
        	 pc.override(new Interval(profile.getStartDate(), alternateStartDate), new Percentage(1.0));
        }
        return pc;
    }
}
