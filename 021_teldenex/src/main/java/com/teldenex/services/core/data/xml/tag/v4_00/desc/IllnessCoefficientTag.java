/*
 * Supplies an IllnessCoefficient to the digester, created through DomainFactory or cast from a
 * given model object, and registers it with DigesterContext right after the superclass stores it
 * in coeff.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.IllnessCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class IllnessCoefficientTag extends StaticCoefficientTag {
  public IllnessCoefficientTag() throws CoreException {
    super(DomainFactory.createIllnessCoefficient());
    DigesterContext.getInstance().objectCreated(coeff);
  }

  public IllnessCoefficientTag(final ModelObject mo) {
    // A model object of another type makes this cast throw ClassCastException.
    super((IllnessCoefficient) mo);
    DigesterContext.getInstance().objectCreated(coeff);
  }

  @Override
  public IllnessCoefficient getCoefficient() {
    return (IllnessCoefficient) coeff;
  }

}
