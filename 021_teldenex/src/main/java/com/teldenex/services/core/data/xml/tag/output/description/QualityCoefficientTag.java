/*
 * Writes a quality coefficient using only the parent coefficient attributes; the constructor just
 * renames the element to "quality-coefficient" after super runs.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.coefficient.QualityCoefficient;

/**
 * {@link XMLTag} for {@link QualityCoefficient} objects.
 * 
 */
public class QualityCoefficientTag extends StaticCoefficientTag {

  /**
   * Constructor.
   */
  public QualityCoefficientTag(QualityCoefficient coefficient) {
    super(coefficient);

    setTagName("quality-coefficient");
  }

}
