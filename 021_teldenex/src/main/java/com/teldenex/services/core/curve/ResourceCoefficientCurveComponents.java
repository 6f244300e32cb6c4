package com.teldenex.services.core.curve;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;

import org.joda.time.DateTime;

/**
 * Cache key for coefficient curves, made of the coefficient and its start date.
 */
public class ResourceCoefficientCurveComponents extends CurveComponents {

  private final ResourceCoefficient coefficient;
  
  private final DateTime startDate;
  
  /**
   * Constructor for <code>ResourceCoefficientCurveComponents</code>
   *
   * @param coefficient
   *          Coefficient managed by this <code>ResourceCoefficientCurveComponents</code>
   */
  public ResourceCoefficientCurveComponents(ResourceCoefficient coefficient) {
    // A null start date is the same key that ResourceCapacityCurveBuilder uses when the start
    // equals the profile start.
    this(coefficient, null);
  }

  /**
   * Constructor for <code>ResourceCoefficientCurveComponents</code>
   *
   * @param coefficient
   *          Coefficient managed by this <code>ResourceCoefficientCurveComponents</code>
   * @param start
   *          Date of the coefficient application  
   */
  public ResourceCoefficientCurveComponents(ResourceCoefficient coefficient, DateTime start) {
    this.coefficient = coefficient;
    this.startDate = start;
  }

  /**
   * Coefficient managed by this <code>ResourceCoefficientCurveComponents</code>
   *
   * @return The resource coefficient instance
   */
  ResourceCoefficient getCoefficient() {
    return this.coefficient;
  }

  /**
   * Returns <code>true</code> if o contains a coefficient equivalent to the one contained by
   * this <code>ResourceCoefficientCurveComponents</code>, with the same start date
   *
   * @param o
   *          Object to compare
   * @return <code>true</code> if o contains a coefficient equivalent to the one contained by
   *         this <code>ResourceCoefficientCurveComponents</code>, with the same start date
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ResourceCoefficientCurveComponents)) return false;
    ResourceCoefficientCurveComponents c = (ResourceCoefficientCurveComponents) o;
    // Both the coefficient and the start date must match, and the dates are compared through
    // Check.equals.
    if (c.coefficient.equals(this.coefficient) && Check.equals(startDate, c.startDate)) return true;
    return false;
  }

  /**
   * Hash code based on the coefficient only.
   */
  @Override
  public int hashCode() {
    // Equal instances share the coefficient, so this agrees with equals. The same coefficient with
    // different dates lands in one bucket.
    return this.coefficient.hashCode();
  }

	public DateTime getStartDate() {
		return startDate;
	}
}
