package com.teldenex.biz.curve;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Conventional builder of a class that buffers its result. The constructor
 * argument allows to set-up the cache or not.
 */
public abstract class DataBuilder<T, C extends CurveComponents> {

  protected final Map<C, T> cache;

  protected DataBuilder(final boolean useCache) {
    cache = useCache ? new HashMap<C, T>() : null;
  }

  /**
   * If {@link DataBuilder} is a cache implementation: it fills the cache when
   * the result has not previously been found. Othwerwise, it always builds the
   * new object.
   * 
   */
  public T getCurve(C components) {
    if (cache == null) {
      return buildCurve(components);
    } else {
      // A null built curve is cached as well and is not rebuilt on the next call.
      if (!cache.containsKey(components)) {
        cache.put(components, buildCurve(components));
      }

      return cache.get(components);
    }
  }

  public boolean isCache() {
    return cache != null;
  }

  /**
   * This method and the two below need the cache; on a builder without it they throw
   * NullPointerException.
   */
  public void clear() {
    cache.clear();
  }

  /**
   * This is the map's live key view, so removing a key evicts its curve.
   */
  public Set<C> getCachedComponents() {
    return cache.keySet();
  }

  public int size() {
    return cache.size();
  }

  protected abstract T buildCurve(C components);
}
