/*
 * Supplies a HolidayCoefficient to the digester and sets its total duration from a count of days.
 * The coefficient is created through DomainFactory or cast from a given model object, then
 * registered with DigesterContext after the superclass stores it in coeff.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

public class HolidayCoefficientTag extends StaticCoefficientTag {
  public HolidayCoefficientTag() throws CoreException {
    super(DomainFactory.createHolidayCoefficient());
    DigesterContext.getInstance().objectCreated(coeff);
  }

  public HolidayCoefficientTag(final ModelObject mo) {
    // A model object that is not a HolidayCoefficient makes this cast throw ClassCastException.
    super((HolidayCoefficient) mo);
    DigesterContext.getInstance().objectCreated(coeff);
  }

  public void setTotalDuration(long value) {
    // With no coefficient held, the call does nothing.
    if (getCoefficient() == null) {
      return;
    }
    
    // Value is given in days
    try {
      // Days times TimeUnit.DAY.length() give the milliseconds Joda's Duration expects; 3 days
      // becomes 3 * TimeUnit.DAY.length().
      getCoefficient().setTotalDuration(new Duration(value * TimeUnit.DAY.length()));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting total duration [" + value + "] to holiday coefficient [" + coeff
              + "]", e);
    }
  }

  @Override
  public HolidayCoefficient getCoefficient() {
    return (HolidayCoefficient) coeff;
  }

}
