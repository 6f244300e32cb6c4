/*
 * Clones an object into a target context under ReplaceProcess rules, with the object's runtime
 * class also cloning neither its children nor its parent. doClone builds the process, runs it on
 * the object and returns the recorded clone.
 */
package com.teldenex.services.core.mo.replace;

import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.mo.clone.CloningStrategy;
import com.teldenex.services.core.reference.Referencable;

public class HorizontalCloningProcess<E extends Referencable> extends ReplaceProcess<E> {

  private HorizontalCloningProcess(Context target, Class<?> klass, boolean results) {
    super(target, results);
    overrideRule(klass, "children", CloningStrategy.CLONE_NOTHING);
    overrideRule(klass, "parent", CloningStrategy.CLONE_NOTHING);
  }

  public static <E extends Referencable> E doClone(Context target, E object, boolean results) {
    HorizontalCloningProcess<E> rp = new HorizontalCloningProcess<E> (target, object.getClass(), results);
    rp.process(object);
    return rp.getClone(object);
  }
  
}
