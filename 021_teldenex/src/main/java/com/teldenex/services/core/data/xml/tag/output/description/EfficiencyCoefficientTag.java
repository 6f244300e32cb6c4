/*
 * Writes an efficiency coefficient with the parent coefficient attributes, under the name
 * "efficiency-coefficient", plus a cyclic flag.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;

/**
 * {@link XMLTag} for {@link EfficiencyCoefficient} objects.
 * 
 */
public class EfficiencyCoefficientTag extends StaticCoefficientTag {

  /**
   * Constructor.
   */
  public EfficiencyCoefficientTag(EfficiencyCoefficient coefficient) {
    super(coefficient);

    // Set after super so this name replaces the parent's.
    setTagName("efficiency-coefficient");
    setAttribute("cyclic", coefficient.isCyclic());
  }

}
