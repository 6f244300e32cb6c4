/*
 * Composite of curve filters over profile allocations. It is built either from model objects,
 * which a new CurveFilterFactory turns into filters, or from ready-made filters.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.filter.AbstractFilter;

public class CompositeCurveFilter extends AbstractFilter<ProfileAllocation, CurveFilter> {

  public CompositeCurveFilter(BooleanOperator operator, ModelObject... mos) {
    super(new CurveFilterFactory(), operator, mos);
  }

  public CompositeCurveFilter(ModelObject mo) {
    this(null, mo);
  }

  public CompositeCurveFilter() {
    super();
  }

  public CompositeCurveFilter(BooleanOperator operator, CurveFilter... filters) {
    super(operator, filters);
  }

  public CompositeCurveFilter(CurveFilter filter) {
    // With no operator, filter() leaves the decision to this one filter.
    this(null, filter);
  }

}
