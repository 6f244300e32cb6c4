/*
 * Wraps a Context and fills it from string and boolean values: dates are converted through the
 * shared data converter, the lock is set directly, and nested simulations are added as children.
 * Each setter does nothing when the wrapped context is null and reports CoreException to
 * DigesterContext instead of throwing. The constructor registers the context with DigesterContext,
 * and post hands final processing to that same singleton.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.shared;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

public class SimulationTag extends AbstractContextTag {

  protected Context context;

  public SimulationTag(final ModelObject modelObject) {

    // Throws ClassCastException for a model object that is not a Context; a null model object
    // leaves context null.
    this.context = (Context) modelObject;

    DigesterContext.getInstance().objectCreated(this.context);

  }

  public void setId() {
  }

  public void setLock(final boolean value) {

    if (null == this.context) {
      return;
    }

    try {

      this.context.setLock(value);

    } catch (final CoreException e) {

      DigesterContext.getInstance().error(
          "Exception while setting lock [" + value + "] to base context [" + this.context + "]", e);

    }

  }

  public Context getInnerContext() {
    return this.context;
  }

  public void addSimulation(final SimulationTag ctxt) {

    if (null == this.context) {
      return;
    }

    try {

      // addChildren takes an array, so the single child is wrapped in a one-element array.
      this.context.addChildren(new AbstractContext[] {ctxt.getInnerContext()});

    } catch (final CoreException e) {

      DigesterContext.getInstance().error(
          "Exception while adding sub context [" + ctxt.getInnerContext() + "] to context folder ["
              + this.context + "]", e);
    }
  }

  public void post() {
    DigesterContext.getInstance().post();
  }

  public void setStartDate(final String date) {

    if (null == this.context) {
      return;
    }

    try {

      // Start and end dates use the date converter, which gives a DateMidnight, while the creation
      // date uses the time converter.
      final DateMidnight dm =
          DigesterContext.getDataConverter().getDateConverter().backTo(date);
      // Unlike setEndDate, the converted value is passed on even when it is null.
      this.context.setStartDate(dm);

    } catch (final CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting start date [" + date + "] to [" + this.context + "]", e);
    }
  }

  public void setEndDate(final String date) {

    if (null == this.context) {
      return;
    }

    try {

      final DateMidnight dm =
          DigesterContext.getDataConverter().getDateConverter().backTo(date);

      // A null conversion result leaves the end date unchanged instead of clearing it.
      if (null == dm) {
        return;
      }

      this.context.setEndDate(dm);

    } catch (final CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting end date [" + date + "] to [" + this.context + "]", e);
    }
  }

  public void setCreationDate(final String date) {

    if (null == this.context) {
      return;
    }

    try {

      this.context.setCreationDate(DigesterContext.getDataConverter().getTimeConverter()
          .backTo(date));

    } catch (final CoreException e) {

      DigesterContext.getInstance().error(
          "Exception while setting creation date [" + date + "] to [" + this.context.toString()
          + "]", e);

    }

  }

  //
  // AbstractContextTag abstract method implementations
  //
  @Override
  protected Context getContext() {
    return this.context;
  }
}
