package com.teldenex.services.core.filter;

/**
 * A true result keeps the object: AbstractFilter.filter(List) and filter(Set) retain exactly the
 * elements for which this returns true.
 */
public interface ObjectFilter<E> {

  /**
   * @param obj
   *          to be filtered
   * @return true if the object is filtered
   */
  boolean filter(E obj);
}
