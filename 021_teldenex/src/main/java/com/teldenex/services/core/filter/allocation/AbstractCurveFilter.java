/*
 * Base for curve filters keyed on one model object. getFilter returns that object, and it alone
 * drives hashCode, equals and toString.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.bo.ModelObject;

abstract class AbstractCurveFilter implements CurveFilter {

  private final ModelObject object;

  AbstractCurveFilter(ModelObject mo) {
    this.object = mo;
  }

  @Override
  public ModelObject getFilter() {
    return this.object;
  }

  @Override
  public int hashCode() {
    return this.object == null ? 0 : this.object.getId().hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // Only the key is compared, not the subclass, so two different kinds of filter keyed on the
    // same object are equal. A null key equals only another null key.
    if (!(obj instanceof AbstractCurveFilter)) {
      return false;
    }
    AbstractCurveFilter f = (AbstractCurveFilter) obj;
    if (this.object == null) {
      if (f.object == null) {
        return true;
      }
      return false;
    }
    return this.object.equals(f.object);
  }

  @Override
  public String toString() {
    return "Filter : " + (this.object == null ? null : this.object.getLabel());
  }
}
