/*
 * Collects a fixed curve's attributes as the digester reads them and builds the FixedCurve only in
 * getCurve, so the setters can come in any order. Units are parsed by name, both dates go through
 * the context's time converter, and the "#"-joined values go through the converter the caller
 * passes to getCurve.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.biz.data.convert.Converter;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

public class FixedCurveTag extends CurveTag {
  private TimeUnit periodUnit;
  private TimeUnit valueUnit;
  private int periodCount;
  private String values;
  private DateTime startDate;
  private DateTime endDate;

  public void setPeriodUnit(final String periodUnit) {
    this.periodUnit = TimeUnit.valueOf(periodUnit);
  }

  public void setValueUnit(final String valueUnit) {
    this.valueUnit = TimeUnit.valueOf(valueUnit);
  }

  public void setPeriodCount(final int periodCount) {
    this.periodCount = periodCount;
  }

  public void setValues(final String values) {
    this.values = values;
  }

  public void setStartDate(final String startDate) {
    try {
      // A date that fails to parse is reported and leaves the field as it was, null unless set
      // before, and the curve is then built without it.
      this.startDate = DigesterContext.getDataConverter().getTimeConverter()
          .backTo(startDate);
    } catch (IllegalArgumentException e) {
      DigesterContext.getInstance().error(
          "Exception while reading start date [" + startDate + "]", e);
    }
  }

  public void setEndDate(final String endDate) {
    try {
      this.endDate = DigesterContext.getDataConverter().getTimeConverter()
          .backTo(endDate);
    } catch (IllegalArgumentException e) {
      DigesterContext.getInstance().error("Exception while reading end date [" + endDate + "]", e);
    }
  }

  @Override
  public FixedCurve getCurve(final Converter<Double> converter) {
    // Values are the one attribute that must be present; without them no curve is made. Null is
    // also returned when creating the curve fails.
    if (values == null) {
      DigesterContext.getInstance().error("Fixed curve without values", null);
      return null;
    }
    try {
      final FixedCurve fc = DomainFactory.createFixedCurve();
      fc.setEndDate(endDate);
      fc.setPeriodCount(periodCount);
      fc.setPeriodUnit(periodUnit);
      fc.setStartDate(startDate);
      fc.setValueUnit(valueUnit);
      // For example "1#2.5" decodes to ["1", "2.5"], which the converter turns into the Double
      // values stored on the curve.
      fc.setValues(converter.convert(decodeValues(values)).toArray(new Double[0]));
      return fc;
    } catch (CoreException e) {
      DigesterContext.getInstance().error("Exception while generating fixed curve", e);
    }
    return null;
  }
}
