/*
 * Combines single filters under one boolean operator and applies them to one element, or to each
 * element of a list or set. Filters are either built by a factory, one per model object, or passed
 * in ready-made. The operator and the filter list are fixed at construction, and filter, equals,
 * hashCode and toString all read them. With no operator only the first filter decides, and with no
 * filters every element passes.
 */
package com.teldenex.services.core.filter;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.bo.ModelObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractFilter<E, F extends IFilter<E>> {

  protected final BooleanOperator o;
  /**
   * The no-argument constructor makes this a growable empty list; the varargs constructor makes it
   * a fixed-size view of the given array.
   */
  protected List<F> filters;

  protected AbstractFilter() {
    this.o = null;
    this.filters = new ArrayList<F>();
  }

  protected AbstractFilter(BooleanOperator op, F... filters) {
    this.o = op;
    this.filters = Arrays.asList(filters);
  }

  /**
   * The operator is only kept when more than one object is given.
   */
  protected AbstractFilter(AbstractFilterFactory<F> factory, BooleanOperator op, ModelObject... mos) {
    this.o = mos.length > 1 ? op : null;
    this.filters = new ArrayList<>(mos.length);
    // Filters keep the order of mos; with no objects the list stays empty and filter() accepts
    // everything.
    this.filters.addAll(Arrays.asList(factory.createFilters(mos)));
  }

  public BooleanOperator getOperator() {
    return this.o;
  }

  /**
   * @return the size of the composite
   */
  public int size() {
    return this.filters.size();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AbstractFilter<?, ?>)) {
      return false;
    }

    AbstractFilter<?, ?> f = (AbstractFilter<?, ?>) obj;
    if (f.o != this.o) {
      return false;
    }
    if (this.filters.size() != f.filters.size()) {
      return false;
    }
    // Order is ignored, so [a, b] equals [b, a] when the operators match.
    Set<F> set = new HashSet<F>(this.filters);
    Set<?> fset = new HashSet<>(f.filters);
    return set.equals(fset);
  }

  /**
   * An empty list accepts everything and a null operator lets the first filter decide alone. AND
   * stops at the first filter that rejects, and OR stops at the first that accepts.
   */
  public boolean filter(E pa) {
    if (this.filters.isEmpty()) {
      return true;
    }

    if (this.o == null) {
      return this.filters.get(0).filter(pa);
    }

    switch (this.o) {
      case AND:
        if (this.filters.size() == 0) {
          return false;
        }
        for (IFilter<E> filter : this.filters) {
          if (!filter.filter(pa)) {
            return false;
          }
        }
        return true;
      case OR:
        if (this.filters.size() == 0) {
          return true;
        }
        for (IFilter<E> filter : this.filters) {
          if (filter.filter(pa)) {
            return true;
          }
        }
        return false;
      default:
        return false;

    }
  }

  public <G extends E> List<G> filter(List<G> list) {
    List<G> res = new ArrayList<G>(list.size());
    for (G element : list) {
      if (this.filter(element)) {
        res.add(element);
      }
    }
    return res;
  }

  public <G extends E> Set<G> filter(Set<G> list) {
    Set<G> res = new HashSet<G>(list.size());
    for (G element : list) {
      if (this.filter(element)) {
        res.add(element);
      }
    }
    return res;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    for (IFilter<E> cf : this.filters) {
      hash += cf.hashCode();
    }
    // The sum does not depend on order, to agree with equals. AND negates it, so filters hashing
    // to 3 and 5 give -8 under AND and 8 under OR or with no operator.
    if (this.o == BooleanOperator.AND) {
      hash *= -1;
    }
    return hash;
  }

  public List<F> getFilters() {
    // A copy, so callers cannot change this composite's own list.
    return new ArrayList<>(this.filters);
  }

  public boolean isCached() {
    return true;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(this.o + " : ");
    for (F filter : this.filters) {
      sb.append("\n  - ").append(filter);
    }
    return sb.toString();
  }

}
