/*
 * Builds an availability curve for a resource as a compounded product. Each averaged coefficient
 * value c becomes a factor 1 + c, and every entry is replaced by the product of all factors up to
 * it. An alternate start date resets the leading span to 1 afterwards, and
 * ResourceCoefficient.getCurve then applies the start and end date overrides.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.services.core.coefficient.ResourceCoefficientDescriptor;
import com.teldenex.services.core.coefficient.ResourceCoefficientTarget;
import com.teldenex.services.persistence.dao.coefficient.DAOStockCoefficient;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation = "StkCoef")
@ResourceCoefficientDescriptor(target = ResourceCoefficientTarget.AVAILABILITY)
public class StockCoefficient extends ResourceCoefficient {
    
    public StockCoefficient (DAOStockCoefficient dao) {
        super (dao);
    }

    @Override
    public PercentageCurve getCoefficientCurve (CurveProfile profile, DateTime alternateStartDate) {
        // Samples with 0 as the second argument, which the +1 step below turns into a factor of 1.
        StrictCurve<Double> sc = getCurve ().getCurve (profile.getInterval (), 0d);
        PercentageCurve curve = new PercentageCurveFactory ().createPercentageCurve (sc, profile, Aggregator.AVERAGE);
        curve.applyOperation(new Operation<Percentage>() {

            @Override
            public Percentage apply (Interval interval, Percentage value) {
                return new Percentage (value.getValue () + 1d);
            }
        });
        // running product of the (1 + coefficient) factors
        double tot = 1d;
        // Example: values 0.1, -0.05, 0 become factors 1.1, 0.95, 1 and then entries 1.1, 1.045,
        // 1.045, in the curve's entry order.
        for (Curve.Entry<Percentage> entry : curve) {
            tot *= entry.getValue ().getValue ();
            entry.setValue (new Percentage(tot));
        }        
        if (alternateStartDate != null) {
            // Applied after the product, so later entries still include factors from the
            // overridden span; the alternate start must not precede the profile start, as Joda's
            // Interval rejects reversed bounds.
            curve.override(new Interval(profile.getStartDate(), alternateStartDate), new Percentage(1d));
        }
        return curve;
    }

}
