package com.teldenex.biz.curve;

import com.teldenex.biz.model.curve.IFixedCurve;
import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.curve.DataCurve;
import com.teldenex.commons.curve.DataCurveFactory;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * HistoCurve allows to produce curves from an {@link IFixedCurve}.
 */
public class HistoCurve {

  private final IFixedCurve curve;

  public HistoCurve(final IFixedCurve model) {
    curve = model;
  }

  /**
   * HistoCurve represents a curve that has a pattern that starts with a date
   * and contains a repetitive set of values. If no end date is specified then
   * curve is cyclic, else it is not.
   */
  private boolean isCyclic() {
    return curve.getEndDate() == null;
  }

  /**
   * The method creates a curve that is compliant with itv in particular:
   * getStart() is on the first value of the curve and at most it has the size
   * of getEnd()
   * 
   * @return a DataCurve<Double> with values equal to curve values from itv and
   *         getPeriodUnit() / getValueUnit() equal to curve's one and "not set"
   *         out of the logical time.
   */
  @Deprecated
  public StrictCurve<Double> getCurve(final Interval itv, final Double neutralValue) {
    // outside
    DateTime start = curve.getStartDate();
    // Without a model start date, the pattern is anchored at the period containing itv's start.
    if (start == null) {
      start = curve.getPeriodUnit().getStartOfPeriod(itv.getStart());
    } else {
      // has to be start of a period
      start = curve.getPeriodUnit().getStartOfPeriod(start);
    }
    final DateTime modelStart = start;
    final List<DateTime> starts = new LinkedList<DateTime>();
    Interval interval = null;

    // A cyclic model repeats without end, so the whole of itv is filled; otherwise only the part
    // that overlaps the model's own span is filled.
    if (isCyclic()) {
      interval = itv;
    } else { // make only from log
      // get overlapped logical curve timeframe
      interval = itv.overlap(new Interval(start, curve.getEndDate()));
      if (interval == null) {
        interval = new Interval(start, start);
      }
    }

    // inside : get as much data curve as possible
    while (start.isBefore(interval.getStart())) {
      start = curve.getPeriodUnit().increment(curve.getPeriodCount(), start);
    }
    // Each step moves by one cycle of getPeriodCount() period units. The first loop passes
    // interval start and this one steps back, so start ends on the last cycle start not after it.
    while (start.isAfter(interval.getStart())) {
      start = curve.getPeriodUnit().increment(-curve.getPeriodCount(), start);
    }
    // The last collected cycle may run past interval end; subCurve below trims it.
    while (start.isBefore(interval.getEnd())) {
      starts.add(start);
      start = curve.getPeriodUnit().increment(curve.getPeriodCount(), start);
    }

    // create curve
    DataCurve<Double> resCurve = null;
    for (final DateTime startDate : starts) {
      final DataCurve<Double> dc = createDataCurve(startDate);
      if (resCurve == null) {
        resCurve = dc;
      } else {
        resCurve = resCurve.append(dc);
      }
    }

    // An empty interval collects no cycle starts and leaves resCurve null.
    if (resCurve != null) {
      resCurve = resCurve.subCurve(curve.getValueUnit().getUnitInterval(interval));
    }

    // outside
    if (!isCyclic()) {
      // A non-cyclic result is combined with a curve filled with neutralValue in the value unit.
      final DataCurve<Double> data = new DataCurveFactory().createDataCurve(curve.getValueUnit(), modelStart,
          curve.getEndDate(), neutralValue);
      resCurve = data.override(resCurve);
    }

    return resCurve;
  }

  private DataCurve<Double> createDataCurve(final DateTime periodStart) {
    final DateTime periodEnd = curve.getPeriodUnit().increment(curve.getPeriodCount(), periodStart);
    final List<Interval> list = curve.getPeriodUnit().getIntervals(periodStart, periodEnd);
    final List<Double> vl = new LinkedList<Double>();

    // This is the number of values stored per period unit. For example, 14 values over 7 day
    // intervals gives nb = 2.
    final int nb = curve.getValues().length / list.size();

    Double[] values = curve.getValues();
    for (int i = 0; i < curve.getPeriodCount(); i++) {
      // Block i contributes only as many values as fit in its period unit, so shorter units take
      // fewer of their nb values.
      final int count = curve.getValueUnit().getIntervals(list.get(i)).size();

      for (int j = 0; j < count; j++) {
        vl.add(values[nb * i + j]);
      }
    }
    values = vl.toArray(new Double[0]);

    return new DataCurveFactory().createDataCurve(periodStart, curve.getPeriodUnit(), curve.getPeriodCount(),
        curve.getValueUnit(), values);
  }

  /**
   * Maps the model onto each profile interval as an average weighted by duration. The curve starts
   * filled with neutralValue, and intervals with no matching value keep it.
   */
  public PercentageCurve getCurve(final CurveProfile profile, final double neutralValue) {
    /* Step 0 : init */
    final PercentageCurve pc = new PercentageCurveFactory().createPercentageCurve(profile, new Percentage(neutralValue));
    final List<Bean2<Interval, Double>> list = new LinkedList<Bean2<Interval, Double>>();

    /* Step 1 : for each periodInterval -> add values intervals */
    for (final Interval periodInterval : getPeriodIntervals(profile.getInterval())) {
      list.addAll(getValueIntervals(periodInterval));
    }

    /* 2: match */
    final Map<Interval, List<Bean2<Interval, Double>>> mergeMap = match(profile.getIntervals(), list);

    /* 3: merge */
    mergeIn(mergeMap, pc);

    return pc;
  }

  /**
   * @param intervals
   *          should be intervals of a {@link CurveProfile}, consecutive,
   *          non-overlapped ideally, but no assumption about that. Objects in
   *          this list are reference and could used to match a
   *          {@link Interval}.
   * @param beans
   *          working arg: should be all sorted. Objects in this list are
   *          references and could used to match a {@link Interval}.
   * @return a Map with intervals as key and list of related beans. The beans
   *         are {@link Interval} by themself and the associated {@link Double}
   */
  static Map<Interval, List<Bean2<Interval, Double>>> match(final List<Interval> intervals,
      final List<Bean2<Interval, Double>> beans) {
    final Map<Interval, List<Bean2<Interval, Double>>> map = new HashMap<Interval, List<Bean2<Interval, Double>>>();

    int beanIndex = 0;

    /* set current time: start of the first intervals */
    for (final Interval interval : intervals) {
      // Skip values that end at or before the interval start.
      while (!beans.get(beanIndex).getA().getEnd().isAfter(interval.getStart())) {
        beanIndex++;
      }
      final List<Bean2<Interval, Double>> list = new LinkedList<Bean2<Interval, Double>>();
      map.put(interval, list);
      // Joda overlaps() excludes intervals that only touch, so a value ending exactly at interval
      // start is not taken.
      while (beanIndex < beans.size() && beans.get(beanIndex).getA().overlaps(interval)) {
        list.add(beans.get(beanIndex));
        beanIndex++;
      }
      // Step back once, because the last value taken may straddle into the next interval and must
      // be matched again.
      beanIndex--;

    }
    return map;
  }

  private void mergeIn(final Map<Interval, List<Bean2<Interval, Double>>> matches, final PercentageCurve curve) {
    final Iterator<Map.Entry<Interval, List<Bean2<Interval, Double>>>> it = matches.entrySet().iterator();
    while (it.hasNext()) {
      final Map.Entry<Interval, List<Bean2<Interval, Double>>> entry = it.next();
      final List<Bean2<Interval, Double>> list = entry.getValue();
      final Interval interval = entry.getKey();

      if (!list.isEmpty()) {
        // arrange our bounds to match interval bounds
        if (!list.get(0).getA().getStart().equals(interval.getStart())) {
          list.set(0, new Bean2<Interval, Double>(new Interval(interval.getStart(), list.get(0).getA().getEnd()), list
              .get(0).getB()));
        }
        int ei = list.size() - 1;
        if (!list.get(ei).getA().getEnd().equals(interval.getEnd())) {
          list.set(ei, new Bean2<Interval, Double>(new Interval(list.get(ei).getA().getStart(), interval.getEnd()),
              list.get(ei).getB()));
        }
        // actually merge
        double total = 0;

        // Each value is weighted by its duration in milliseconds. For example, [0h-4h, 0.5] and
        // [4h-10h, 1.0] over a 10h interval give (0.5*4 + 1.0*6) / 10 = 0.8.
        for (final Bean2<Interval, Double> bean : list) {
          total += bean.getB() * bean.getA().toDurationMillis();
        }
        final double avg = total / interval.toDurationMillis();
        curve.setValueAt(curve.getProfile().getIndexOf(interval), new Percentage(avg));
      }
    }

  }

  /**
   * @param periodInterval
   *          an interval supposed to be the same as a hcurve period.
   * @return a List of Bean2<Interval,Double> where interval are the adjacent
   *         value unit intervals between the hcurve's period bounds, and the
   *         associated value as given by histo curve.<br>
   *         Example: if we have one period 2010-01-01 TO 2010-01-03 and one
   *         value: 0.5. It will return [[2010-01-01,2010-01-02,0.5],
   *         [2010-01-02,2010-01-03,0.5]]. <br>
   *         Entries are chronologically sorted.
   */
  List<Bean2<Interval, Double>> getValueIntervals(final Interval periodInterval) {
    int pIndex = 0;
    int vIndex = 0;

    DateTime valueStart = periodInterval.getStart();
    final List<Bean2<Interval, Double>> res = new LinkedList<Bean2<Interval, Double>>();
    final Double[] values = curve.getValues();

    // Values are laid out one value unit each, from the period start until the period end is
    // reached.
    while (valueStart.isBefore(periodInterval.getEnd())) {

      final DateTime valueEnd = curve.getValueUnit().increment(valueStart);
      final Interval itv = new Interval(valueStart, valueEnd);
      final Double value = values[vIndex];

      res.add(new Bean2<Interval, Double>(itv, value));

      // The index wraps, so values repeat every values.length units. For example, two values 0.5
      // and 0.7 over three days give 0.5, 0.7, 0.5.
      vIndex = (vIndex + 1) % values.length;
      if (vIndex == 0) {
        pIndex++;
      }

      valueStart = valueEnd;
    }

    return res;
  }

  /**
   * @return a List of all periods that overlap itv. Example: Given HCurve with
   *         two periods starting from 2010-01-01 to 2010-01-04 and the
   *         following interval 2010-01-01T23:00:00->2010-01-02T02:00:00 it will
   *         get [[2010-01-01,2010-01-02], [2010-01-02,2010-01-03]];
   */
  List<Interval> getPeriodIntervals(final Interval itv) {
    // Periods are aligned to the start of the period containing itv's start. The last period may
    // end after itv.
    final DateTime start = curve.getPeriodUnit().getStartOfPeriod(itv.getStart());
    final List<Interval> list = new LinkedList<Interval>();
    for (DateTime periodStart = start; periodStart.isBefore(itv.getEnd());) {

      final DateTime periodEnd = curve.getPeriodUnit().increment(curve.getPeriodCount(), periodStart);
      list.add(new Interval(periodStart, periodEnd));

      periodStart = periodEnd;
    }

    return list;
  }

  /**
   * This method creates a curve that begins at the date given.
   * 
   * @param startDate
   *          the start date wanted for the returned curve
   * @return a curve starting at the wanted date.
   */
  public StrictCurve<Double> getCurve(final DateTime startDate) {
    // A start on a value-unit boundary builds the curve directly in the value unit; any other
    // start goes through the day-based factory.
    if (curve.getValueUnit().isPeriodDelimiter(startDate)) {
      return new DataCurveFactory().createDataCurve(curve.getValueUnit(), startDate, curve.getValues());
    }
    final DataCurve<Double> dc = new DataCurveFactory().createDataCurve(TimeUnit.DAY, startDate, curve.getValueUnit(),
        curve.getValues());
    return dc;
  }

  public StrictCurve<Double> getCurve(final DateTime startDate, final Aggregator<Double> aggregator) {
    // This branches the same way as getCurve(DateTime).
    if (curve.getValueUnit().isPeriodDelimiter(startDate)) {
      return new DataCurveFactory().createDataCurve(curve.getValueUnit(), startDate, curve.getValues());
    }
    final DataCurve<Double> dc = new DataCurveFactory().createDataCurve(TimeUnit.DAY, startDate, curve.getValueUnit(),
        curve.getValues());

    return dc;
  }
}
