/*
 * Turns the stored fixed curve into a percentage curve over a profile's interval for coefficients
 * aimed at task quality; TaskCoefficient.getCurve calls getCoefficientCurve and then forces the
 * value 1 outside the coefficient's start and end dates.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.services.core.coefficient.TaskCoefficientDescriptor;
import com.teldenex.services.core.coefficient.TaskCoefficientTarget;
import com.teldenex.services.persistence.dao.coefficient.DAOQualityCoefficient;

@MDClass(abbreviation = "QltCoef")
@TaskCoefficientDescriptor(target = TaskCoefficientTarget.QUALITY)
public class QualityCoefficient extends TaskCoefficient {
    
    public QualityCoefficient (DAOQualityCoefficient dao) {
        super (dao);
    }
    
    @Override
    public PercentageCurve getCoefficientCurve (CurveProfile profile) {
        // Samples the fixed curve over the profile's interval with 1 as the second argument, where
        // StockCoefficient passes 0, and the factory combines the samples with the average
        // aggregator.
        StrictCurve<Double> sc = getCurve ().getCurve (profile.getInterval (), 1d);
        return new PercentageCurveFactory ().createPercentageCurve(sc, profile, Aggregator.AVERAGE);
    }

}
