/*
 * Turns model objects into filters one by one through the subclass's createFilter. The filters
 * come back as an array whose element type is fixed by the array given at construction.
 */
package com.teldenex.services.core.filter;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.skill.AbstractSkill;

import java.util.ArrayList;

public abstract class AbstractFilterFactory<E extends IFilter<?>> {

  private final E[] emptyArray;

  protected AbstractFilterFactory(E[] array) {
    this.emptyArray = array;
  }

  public E[] createFilters(ModelObject... mos) {
    ArrayList<E> list = new ArrayList<>(mos.length);
    for (ModelObject mo : mos) {
      list.add(this.createFilter(mo));
    }
    // With no objects the list fits in the stored zero-length array, so that same array is
    // returned.
    return list.toArray(this.emptyArray);
  }

  public abstract E createFilter(ModelObject mo);

  public E createICSkillFilter(AbstractSkill skill) {
    return null;
  }
}
