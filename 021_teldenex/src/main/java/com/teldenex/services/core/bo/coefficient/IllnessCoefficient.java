/*
 * Resource coefficient on availability that averages the stored curve into the profile's intervals
 * and inverts each percentage, so a stored 25% becomes 75%. An optional alternate start date sets
 * the span from the profile start up to it to 100%.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.services.core.coefficient.ResourceCoefficientDescriptor;
import com.teldenex.services.core.coefficient.ResourceCoefficientTarget;
import com.teldenex.services.persistence.dao.coefficient.DAOIllnessCoefficient;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation="IlnCoef")
@ResourceCoefficientDescriptor( target = ResourceCoefficientTarget.AVAILABILITY)
public class IllnessCoefficient extends ResourceCoefficient {

    public IllnessCoefficient(DAOIllnessCoefficient dao) {
        super(dao);
    }

    @Override
    public PercentageCurve getCoefficientCurve(CurveProfile profile, DateTime alternateStartDate) {
        // Intervals with no data default to 0.0, which the inversion turns into 100%.
        StrictCurve<Double> sc = getCurve().getCurve(profile.getInterval(), 0.0);
        PercentageCurve pc = new PercentageCurveFactory().createPercentageCurve(sc, profile, (Aggregator) Aggregator.AVERAGE);
        //Invert the percentage.
        pc.applyOperation(
                new Operation<Percentage>() {
                    @Override
                    public Percentage apply(Interval interval, Percentage prc) {
                        // Each value v becomes 1 - v; 0.25 becomes 0.75 and 0.0 becomes 1.0.
                        return new Percentage(1 - prc.getValue());
                    }
                });
        // Applied after the inversion, so the span before the alternate start is exactly 100%
        // whatever the data holds.
        if(alternateStartDate != null){
       	 pc.override(new Interval(profile.getStartDate(), alternateStartDate), new Percentage(1.0));
       }
        return pc;
    }
}
