package com.teldenex.services.core.curve;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Abstract data builder of given type with parametrized {@link CurveComponents}.
 * The constructed data may be cached, and the builder uses the {@link CurveComponents}
 * to identify the cached data before constructing them.
 */
public abstract class DataBuilder<T, C extends CurveComponents> {
  /**
   * Built data cache
   */
  protected final Map<C, T> cache;

  /**
   * Default constructor for data based builders.
   *
   * @param useCache
   *          Should this builder use a cache or build data consequently without caching them.
   */
  protected DataBuilder(boolean useCache) {
    // A null cache means no caching. clear, getCachedComponents and size then throw, so call them
    // only when isCache() is true.
    cache = useCache ? new HashMap<C, T>() : null;
  }

  /**
   * This method retrieves from cache the data corresponding to the {@link CurveComponents}s
   * passed as a parameter, and builds them in the case there aren't already cached.
   *
   * @param components
   *          {@link CurveComponents} to build the data from.
   * @return The data corresponding to the {@link CurveComponents}s passed as a
   *         parameter.
   */
  public T getCurve(C components) {
    if (cache == null) return buildCurve(components);
    // containsKey, rather than a null check on get, means a null result is also cached and not
    // rebuilt. Keys rely on the components' equals and hashCode.
    if (!cache.containsKey(components)) {
      cache.put(components, buildCurve(components));
    }
    // All callers receive the same cached instance, so a caller that modifies the result has to
    // clone it first.
    return cache.get(components);
  }

  /**
   * @return <code>true</code> if this builder caches the curves it builds.
   * @see #cache
   */
  public boolean isCache() {
    if (cache != null) return true;
    return false;
  }

  /**
   * Clears the cache.
   */
  public void clear() {
    cache.clear();
  }

  /**
   * @return A {@link Set} of the {@link CurveComponents} used as reference to the data stored into the
   *         cache.
   */
  public Set<C> getCachedComponents() {
    // The returned set is the map's live key view, not a copy.
    return cache.keySet();
  }

  /**
   * @return Size of the cache, i.e. the number of data stored in it.
   */
  public int size() {
    return cache.size();
  }

  /**
   * This method builds the data from the {@link CurveComponents}s passed as a parameter.
   *
   * @param components
   *          {@link CurveComponents}s from which the data are to be built.
   * @return Data built from the components passed as a parameter.
   */
  protected abstract T buildCurve(C components);
}
