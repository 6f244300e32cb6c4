/*
 * Brings the older holiday coefficient tag into this format version unchanged. Each constructor,
 * whether for reading empty, reading with a model object or writing a coefficient, only passes its
 * argument to the parent.
 */
package com.teldenex.services.core.data.xml.tag.v3_3.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.exception.CoreException;

public class HolidayCoefficientTag extends com.teldenex.services.core.data.xml.tag.v1_1.HolidayCoefficientTag {

    public HolidayCoefficientTag() throws CoreException {
        super();
    }

    public HolidayCoefficientTag(ModelObject mo) {
        super(mo);
    }

    public HolidayCoefficientTag(HolidayCoefficient coefficient) {
        super(coefficient);
    }
}
