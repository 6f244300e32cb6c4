package com.teldenex.biz.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.CurveDescriptor;
import com.teldenex.commons.unit.time.TimeUnit;

/**
 * This class functions as a builder of curves, optionally backed by a cache.
 * A curve creation depends on: its profile and some components. The latter
 * allows each {@link CurveBuilder} to produce different curves.
 * 
 * @param <T>
 *            the type of product curve
 * @param <C>
 *            {@link CurveComponents} to produce the curve
 */
public abstract class CurveBuilder<T extends CurveDescriptor<?>, C extends CurveComponents> extends DataBuilder<T, C> {

  protected final CurveProfile profile;

  /**
   * When useCache is true, curves are cached per components object in a HashMap, so C must
   * implement equals and hashCode consistently.
   */
  protected CurveBuilder(CurveProfile profile, boolean useCache) {
    super(useCache);
    this.profile = profile;
  }

  /**
   * @return a new CurveData with the {@link CurveProfile}'s information and
   *         also a {@link TimeUnit#DAY} granularity.
   */
  protected CurveData getCurveData() {
    // Every curve from this builder spans the same profile dates, with one slot per day.
    return new CurveData(profile.getStartDate(), profile.getEndDate(), TimeUnit.DAY);
  }
}
