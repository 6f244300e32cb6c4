package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.Coefficient;

/**
 * {@link XMLTag} for {@link Coefficient} affectation data.
 * 
 */
public class CoefficientAffectationTag extends XMLTag {

  /**
   * Constructor.
   * 
   * @param coeff
   *          the coefficient
   */
  public CoefficientAffectationTag(Coefficient coeff) {
    setTagName("coefficient");
    // The coefficient id is written under the attribute name "path", not "id".
    setAttribute("path", coeff.getId());
  }

}
