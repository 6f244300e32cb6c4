package com.teldenex.services.core.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.CurveDescriptor;
import com.teldenex.commons.unit.time.TimeUnit;

/**
 * Abstract curve builder of given type with parametrized {@link CurveComponents}.
 */
public abstract class CurveBuilder<
    T extends CurveDescriptor<?>,
    C extends CurveComponents> extends DataBuilder<T, C> {
  /**
   * Profile of the curves built with this curve builder.
   */
  protected final CurveProfile profile;

  /**
   * Default constructor for <code>CurveBuilder</code>.
   *
   * @param profile
   *          Profile for the curves built with this curve builder.
   * @param useCache
   *          Should this builder use a cache or build curves consequently without caching them.
   */
  protected CurveBuilder(CurveProfile profile, boolean useCache) {
    super(useCache);
    // Cache keys do not include the profile, so cached curves are valid only because the profile
    // is fixed for the builder's lifetime.
    this.profile = profile;
  }

  /**
   * This method creates a new {@link CurveData} instance with a {@link TimeUnit} set to DAY.
   *
   * @return the created {@link CurveData} instance.
   */
  protected CurveData getCurveData() {
    // The unit is always DAY, whatever the unit of the profile. Only the start and end dates come
    // from the profile.
    return new CurveData(profile.getStartDate(), profile.getEndDate(), TimeUnit.DAY);
  }
}
