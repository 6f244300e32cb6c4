/*
 * A SimpleCoefficient that owns one FixedCurve, declared opposite the curve's coefficient relation
 * with cascade set to true.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.curve.FixedCurve;
import com.teldenex.services.persistence.dao.coefficient.DAOStaticCoefficient;
import com.teldenex.services.persistence.dao.curve.DAOFixedCurve;

public class StaticCoefficient extends SimpleCoefficient implements DAOStaticCoefficient {

    @MDOneOneRelation(
            opposite = "coefficient",
            cascade = true
    )
    private FixedCurve curve;

    @Override
    public FixedCurve getCurve() {
        return curve;
    }

    @Override
    public void setCurve(DAOFixedCurve cv) {
        // A DAOFixedCurve that is not a FixedCurve fails this cast, while null clears the curve.
        curve = (FixedCurve) cv;
    }
}
