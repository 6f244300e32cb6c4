package com.teldenex.services.core.curve;

import com.teldenex.services.core.bo.coefficient.Coefficient;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Base class for the components of a capacity curve. It provides helpers to build the
 * {@link Map} of coefficients with their application dates.
 */
public class CapacityCurveComponents extends CurveComponents {
  /**
   * Creates a {@link Map} containing all the {@link Coefficient}s with a <code>null</code> apply
   * date.
   *
   * @param coeffs
   *          {@link Coefficient}s to add in the map.
   * @return Created map.
   */
  protected <E extends Coefficient> Map<E, DateTime> createMap(Set<E> coeffs) {
    // Every coefficient is kept, and the null value marks it as having no application date of its
    // own.
    Map<E, DateTime> map = new HashMap<E, DateTime>();
    for (E coefficient : coeffs) {
      map.put(coefficient, null);
    }
    return map;
  }

  /**
   * Creates a {@link Map} containing the {@link Coefficient}s: a coefficient without a date or with a
   * date before the interval start gets a <code>null</code> date, one with a date inside the interval
   * gets that date, and one with a date at or after the interval end is left out.
   *
   * @param coeffs
   *          {@link Coefficient}s to add in the map.
   * @param mapDates
   *          Dates to set to their corresponding {@link Coefficient}.
   * @param interval
   *          Reference interval to allocate the {@link Coefficient}s.
   * @return Created map.
   */
  protected <E extends Coefficient> Map<E, DateTime> createMap(
      Set<E> coeffs,
      Map<Coefficient, DateMidnight> mapDates,
      Interval interval) {
    // Without dates or an interval, every coefficient falls back to a null date, as in the
    // one-argument form.
    if (mapDates == null || interval == null || mapDates.isEmpty()) {
      return createMap(coeffs);
    }

    Map<E, DateTime> map = new HashMap<E, DateTime>();

    for (E coefficient : coeffs) {
      if (mapDates.containsKey(coefficient)) {
        // The interval end is exclusive. For an interval from day 10 to day 20: day 5 gives null,
        // day 12 is kept, and day 20 is left out of the map.
        DateTime dm = mapDates.get(coefficient).toDateTime();
        if (dm.isBefore(interval.getStart())) {
          map.put(coefficient, null);
        } else if (dm.isBefore(interval.getEnd())) {
          map.put(coefficient, dm);
        }
      } else {
        // A coefficient with no entry in mapDates is treated like one dated before the interval.
        map.put(coefficient, null);
      }
    }

    return map;
  }
}
