/*
 * Base tag for coefficients that a subclass creates or receives and passes to the constructor. It
 * applies a name, a source, a curve and start and end dates read from XML. Every setter is a no-op
 * when the coefficient is null. Dates are parsed with the context's date converter, and
 * CoreExceptions from the coefficient are reported to DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.biz.data.convert.DoubleConverter;
import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.bo.curve.Curve;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

public abstract class StaticCoefficientTag extends CoefficientTag {

    /**
     * StockCoefficientTag returns this field cast to its own type.
     */
    protected final StaticCoefficient coeff;

    /**
     * Takes the coefficient as it is; registering it with DigesterContext is left to subclasses.
     */
    protected StaticCoefficientTag(StaticCoefficient coeff) {
        super();
        this.coeff = coeff;
    }

    public void setName(String name) {
        if (coeff == null) {
            return;
        }
        try {
            coeff.setName(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting name [" + name + "] to coefficient [" + coeff + "]", e);
        }
    }

    public void setSource(String name) {
        if (coeff == null) {
            return;
        }
        try {
            coeff.setSource(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting name [" + name + "] to coefficient [" + coeff + "]", e);
        }
    }

    public void addCurve(CurveTag curveTag) {
        if (coeff == null) {
            return;
        }
        // The curve tag's values are read as doubles; when it yields no curve, nothing is passed
        // to the coefficient.
        Curve<Double> c = curveTag.getCurve(new DoubleConverter());
        if (c != null) {
            try {
                coeff.affectCurve(curveTag.getCurve(new DoubleConverter()));
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while setting curve to static coefficient [" + coeff + "]", e);
            }
        }
    }

    public void setStartDate(String value) {
        if (coeff == null) {
            return;
        }
        try {
            this.coeff
                    .setStartDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

    public void setEndDate(String value) {
        if (coeff == null) {
            return;
        }
        try {
            this.coeff.setEndDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
        } catch (CoreException e) {
            DigesterContext.getInstance().error(e);
        }
    }

}
