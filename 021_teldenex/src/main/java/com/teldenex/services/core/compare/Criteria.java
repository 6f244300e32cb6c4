/*
 * Immutable sort criterion: a property name plus a direction.
 */
package com.teldenex.services.core.compare;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.metadata.ValueType;

import org.apache.log4j.Logger;

class Criteria {
  public static final Logger logger = Logger.getLogger(Criteria.class);

  private final boolean asc;

  private final String name;

  Criteria(boolean order, String criteriaName) {
      asc = order;
      name = criteriaName;
  }

  boolean isAscending() {
      return asc;
  }

  String getName() {
      return name;
  }

  /**
   * Asks the metadata cache how the named property is stored on the object's runtime class.
   * ModelComparator switches on this answer to choose field, single-reference or collection
   * comparison.
   */
  ValueType getValueType(ModelObject mo) {
      return MetaDataCache.getInstance().getValueType(mo.getClass(), name);
  }

  @Override
  public String toString() {
      return name + (asc ? " ASC" : " DESC");
  }
}
