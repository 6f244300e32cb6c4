/*
 * Supplies a stock coefficient to StaticCoefficientTag, either new from DomainFactory or passed
 * in, and registers it with DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.StockCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class StockCoefficientTag extends StaticCoefficientTag {

    /**
     * Unlike the other tags, a factory failure here is not reported to the context; it leaves the
     * constructor as a CoreException.
     */
    public StockCoefficientTag() throws CoreException {
        super(DomainFactory.createStockCoefficient());
        DigesterContext.getInstance().objectCreated(coeff);
    }

    public StockCoefficientTag(ModelObject stockCoeff) {
        super((StockCoefficient) stockCoeff);
        DigesterContext.getInstance().objectCreated(coeff);
    }

    @Override
    public StockCoefficient getCoefficient() {
        return (StockCoefficient) coeff;
    }

}
