/*
 * Supplies a DisruptionCoefficient to the digester and sets its total duration from a count of
 * days. The coefficient is either created through DomainFactory or cast from a given model object,
 * and is registered with DigesterContext once the superclass has stored it in coeff.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.DisruptionCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

public class DisruptionCoefficientTag extends StaticCoefficientTag {
  public DisruptionCoefficientTag() throws CoreException {
    super(DomainFactory.createDisruptionCoefficient());
    DigesterContext.getInstance().objectCreated(coeff);
  }

  public DisruptionCoefficientTag(final ModelObject mo) {
    // A model object of another type makes this cast throw ClassCastException.
    super((DisruptionCoefficient) mo);
    DigesterContext.getInstance().objectCreated(coeff);
  }

  public void setTotalDuration(long value) {
    // With no coefficient held, the call does nothing.
    if (getCoefficient() == null) {
      return;
    }
    
    // Value is given in days
    try {
      // Days times the length of TimeUnit.DAY give the long that Joda's Duration(long) reads as
      // milliseconds, so 2 becomes 2 * TimeUnit.DAY.length().
      getCoefficient().setTotalDuration(new Duration(value * TimeUnit.DAY.length()));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting duration [" + value + "] to disruption coefficient ["
              + getCoefficient() + "]", e);
    }
  }

  @Override
  public DisruptionCoefficient getCoefficient() {
    return (DisruptionCoefficient) coeff;
  }
}
