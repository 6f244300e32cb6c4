package com.teldenex.services.core.filter;

/**
 * getFilter returns what this filter matches against: a model object, or a value such as an
 * interval for filters that are not keyed on an object.
 */
public interface IFilter<E> extends ObjectFilter<E> {
  public Object getFilter();
}
