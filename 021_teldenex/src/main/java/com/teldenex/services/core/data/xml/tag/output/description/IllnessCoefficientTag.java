/*
 * Writes an illness coefficient using only the parent coefficient attributes; the constructor just
 * renames the element to "illness-coefficient" after super runs.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.coefficient.IllnessCoefficient;

/**
 * {@link XMLTag} for {@link IllnessCoefficient} objects.
 * 
 */
public class IllnessCoefficientTag extends StaticCoefficientTag {

  /**
   * Constructor.
   */
  public IllnessCoefficientTag(IllnessCoefficient coefficient) {
    super(coefficient);

    setTagName("illness-coefficient");
  }

}
