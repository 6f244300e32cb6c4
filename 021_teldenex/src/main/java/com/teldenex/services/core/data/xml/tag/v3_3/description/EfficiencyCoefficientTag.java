/*
 * Adds a cyclic flag to the older efficiency coefficient tag. The writing constructor puts the
 * coefficient's cyclic value on the element as an attribute, and setCyclic reads it back.
 */
package com.teldenex.services.core.data.xml.tag.v3_3.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class EfficiencyCoefficientTag extends com.teldenex.services.core.data.xml.tag.v1_1.EfficiencyCoefficientTag {

    public EfficiencyCoefficientTag() throws CoreException {
        super();
    }

    public EfficiencyCoefficientTag(ModelObject mo) {
        super(mo);
    }

    public EfficiencyCoefficientTag(EfficiencyCoefficient coefficient) {
        super(coefficient);
        setAttribute("cyclic", coefficient.isCyclic());
    }

    /**
     * Any text other than "true", in any letter case, sets cyclic to false. A CoreException from
     * the coefficient is reported to the digester context.
     */
    public void setCyclic(String value) {
        try {
			getCoefficient().setCyclic(Boolean.valueOf(value));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
    }
}
