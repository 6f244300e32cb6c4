package com.teldenex.services.core.filter;

import com.teldenex.services.core.bo.ModelObject;

/**
 * getFilter returns the model object this filter matches against.
 */
public interface IFilter<E> extends ObjectFilter<E> {
  public ModelObject getFilter();
}
