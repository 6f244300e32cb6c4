/*
 * Wraps an existing EfficiencyCoefficient, registers it with DigesterContext, and sets its cyclic
 * flag from a string attribute.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class EfficiencyCoefficientTag extends StaticCoefficientTag {
  public EfficiencyCoefficientTag(final ModelObject mo) {
    super((EfficiencyCoefficient) mo);
    DigesterContext.getInstance().objectCreated(coeff);
  }

  @Override
  public EfficiencyCoefficient getCoefficient() {
    return (EfficiencyCoefficient) coeff;
  }

  public void setCyclic(final String value) {
    try {
      // Boolean.valueOf gives true only for "true" in any letter case; any other text, including
      // null, gives false.
      getCoefficient().setCyclic(Boolean.valueOf(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
