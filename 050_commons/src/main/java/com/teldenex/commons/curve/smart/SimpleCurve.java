package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * A curve laid on a {@link CurveProfile}: value i is held over interval i of the profile. Only the
 * values that were set are kept; every other period has the default value of the curve.
 * <p>
 * The values are either volumes (an allocation, a load, an amount: a value added over an interval
 * is spread over the periods in proportion to the time of the interval each one covers) or levels
 * (a ratio, a quantity: a period gets the value for the share of its own time the interval
 * covers). Each kind of curve gives the arithmetic of its values.
 */
public abstract class SimpleCurve<T> extends Curve<T> implements CurveDescriptor<T>, Iterable<SimpleCurve.Entry<T>>,
		Cloneable {

	/**
	 * Value of a curve over one period of its profile. Setting the value of an entry sets the
	 * value of the curve.
	 */
	public static class Entry<T> extends Curve.Entry<T> {

		private final SimpleCurve<T> curve;

		private final int index;

		public Entry(SimpleCurve<T> curve, int index, Interval interval, T value) {
			super(interval, value);
			this.curve = curve;
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void setValue(T value) {
			super.setValue(value);
			if (curve != null) {
				curve.setValueAt(index, value);
			}
		}
	}

	protected CurveProfile profile;

	protected T defaultValue;

	protected Map<Integer, T> values = new TreeMap<Integer, T>();

	protected SimpleCurve(CurveProfile profile, T defaultValue) {
		this.profile = profile;
		this.defaultValue = defaultValue;
	}

	/**
	 * @return an empty curve of the same kind and default value on the profile
	 */
	protected abstract SimpleCurve<T> create(CurveProfile profile);

	/**
	 * @return true when the values are volumes, false when they are levels
	 */
	protected boolean isVolume() {
		return true;
	}

	protected T plus(T a, T b) {
		throw new UnsupportedOperationException("No sum of " + getClass().getSimpleName() + " values");
	}

	protected T times(T value, double ratio) {
		throw new UnsupportedOperationException("No product of " + getClass().getSimpleName() + " values");
	}

	protected T zero() {
		return times(defaultValue, 0d);
	}

	protected boolean isNull(T value) {
		return value == null;
	}

	public CurveProfile getProfile() {
		return profile;
	}

	public int size() {
		return profile.size();
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public List<Interval> getIntervals() {
		return profile.getIntervals();
	}

	public DateTime getStartDate() {
		return profile.getStartDate();
	}

	public DateTime getEndDate() {
		return profile.getEndDate();
	}

	public T getValueAt(int index) {
		T value = values.get(index);
		return value == null ? defaultValue : value;
	}

	public void setValueAt(int index, T value) {
		if (index < 0 || index >= size()) {
			throw new IndexOutOfBoundsException("Index " + index + " out of a curve of " + size() + " periods");
		}
		values.put(index, value);
	}

	/**
	 * @return the values that were set, by index
	 */
	public Map<Integer, T> getValues() {
		return new TreeMap<Integer, T>(values);
	}

	public Entry<T> getEntryAt(int index) {
		return new Entry<T>(this, index, profile.getIntervalAt(index), getValueAt(index));
	}

	public List<Entry<T>> getSmartEntriesList() {
		List<Entry<T>> list = new ArrayList<Entry<T>>(size());
		for (int i = 0; i < size(); i++) {
			list.add(getEntryAt(i));
		}
		return list;
	}

	public List<Curve.Entry<T>> getEntriesList() {
		return new ArrayList<Curve.Entry<T>>(getSmartEntriesList());
	}

	/**
	 * @return the entries whose value is neither null nor a null quantity
	 */
	public List<Entry<T>> getNotNullEntries() {
		List<Entry<T>> list = new ArrayList<Entry<T>>();
		for (int i = 0; i < size(); i++) {
			if (!isNull(getValueAt(i))) {
				list.add(getEntryAt(i));
			}
		}
		return list;
	}

	public Iterator<Entry<T>> iterator() {
		return getSmartEntriesList().iterator();
	}

	/**
	 * @return the sum of the values of all the periods
	 */
	public T sum() {
		T sum = zero();
		for (int i = 0; i < size(); i++) {
			sum = plus(sum, getValueAt(i));
		}
		return sum;
	}

	/**
	 * @return the curve whose value i is the sum of the values 0 to i of this one
	 */
	public SimpleCurve<T> cumulate() {
		SimpleCurve<T> curve = create(profile);
		T sum = zero();
		for (int i = 0; i < size(); i++) {
			sum = plus(sum, getValueAt(i));
			curve.values.put(i, sum);
		}
		return curve;
	}

	/**
	 * @return the curve on the periods from (included) to to (excluded)
	 */
	public SimpleCurve<T> subCurve(int from, int to) {
		SimpleCurve<T> curve = create(CurveProfileFactory.createSimpleCurveProfile(getIntervals().subList(from, to)));
		for (Map.Entry<Integer, T> e : values.entrySet()) {
			if (e.getKey() >= from && e.getKey() < to) {
				curve.values.put(e.getKey() - from, e.getValue());
			}
		}
		return curve;
	}

	/**
	 * @return the curve on the whole periods that overlap the interval
	 */
	public SimpleCurve<T> subCurve(Interval interval) {
		List<Integer> range = profile.getIntervalIndexRange(interval);
		if (range.isEmpty()) {
			return create(CurveProfile.EMPTY_PROFILE);
		}
		return subCurve(range.get(0), range.get(range.size() - 1) + 1);
	}

	/**
	 * The periods that overlap the interval, those that go past it cut to it: the aggregator gives
	 * the value of the part that remains. Without aggregator, the periods are kept whole.
	 */
	public SimpleCurve<T> subCurve(Interval interval, Aggregator<T> aggregator) {
		if (aggregator == null) {
			return subCurve(interval);
		}
		List<Interval> intervals = new ArrayList<Interval>();
		List<T> list = new ArrayList<T>();
		for (int i : profile.getIntervalIndexRange(interval)) {
			Entry<T> entry = getEntryAt(i);
			Interval cut = entry.getInterval().overlap(interval);
			if (cut == null) {
				continue;
			}
			intervals.add(cut);
			list.add(cut.equals(entry.getInterval()) ? entry.getValue() : aggregator.aggregate(cut,
					Collections.singletonList(entry)));
		}
		SimpleCurve<T> curve = create(CurveProfileFactory.createSimpleCurveProfile(intervals));
		for (int i = 0; i < list.size(); i++) {
			curve.values.put(i, list.get(i));
		}
		return curve;
	}

	/**
	 * @return this curve followed by the periods of the other one
	 */
	protected SimpleCurve<T> appendCurve(SimpleCurve<T> curve) {
		List<Interval> intervals = new ArrayList<Interval>(getIntervals());
		intervals.addAll(curve.getIntervals());
		SimpleCurve<T> result = create(CurveProfileFactory.createSimpleCurveProfile(intervals));
		result.values.putAll(values);
		for (int i = 0; i < curve.size(); i++) {
			result.values.put(size() + i, curve.getValueAt(i));
		}
		return result;
	}

	/**
	 * Adds the value over the interval to the periods it overlaps (see the class comment).
	 */
	public void add(Interval interval, T value) {
		for (int i : profile.getIntervalIndexRange(interval)) {
			double share = share(interval, profile.getIntervalAt(i));
			if (share > 0) {
				values.put(i, plus(getValueAt(i), times(value, share)));
			}
		}
	}

	/**
	 * Replaces the values by the value over the interval; a period the interval covers in part
	 * keeps its own value for the rest of its time.
	 */
	public void override(Interval interval, T value) {
		for (int i : profile.getIntervalIndexRange(interval)) {
			Interval period = profile.getIntervalAt(i);
			Interval o = overlap(interval, period);
			double ratio = o == null ? 0 : period.toDurationMillis() == 0 ? 1 : (double) o.toDurationMillis()
					/ period.toDurationMillis();
			if (ratio >= 1) {
				values.put(i, value);
			} else if (ratio > 0) {
				values.put(i, plus(times(getValueAt(i), 1 - ratio), times(value, ratio)));
			}
		}
	}

	/**
	 * Share of the value held over the interval that goes to the period.
	 */
	private double share(Interval interval, Interval period) {
		Interval o = overlap(interval, period);
		if (o == null) {
			return 0;
		}
		Interval whole = isVolume() ? interval : period;
		return whole.toDurationMillis() == 0 ? 1 : (double) o.toDurationMillis() / whole.toDurationMillis();
	}

	/**
	 * Overlap of two intervals; an empty interval inside the other one is its own overlap.
	 */
	private static Interval overlap(Interval a, Interval b) {
		if (a.toDurationMillis() == 0) {
			return b.contains(a.getStart()) ? a : null;
		}
		if (b.toDurationMillis() == 0) {
			return a.contains(b.getStart()) ? b : null;
		}
		return a.overlap(b);
	}

	/**
	 * @return the curve on the other profile: the values are spread over its periods (volumes) or
	 *         averaged over their time (levels); the time outside this curve has the default value
	 */
	public SimpleCurve<T> convert(CurveProfile target) {
		SimpleCurve<T> curve = create(target);
		for (int t = 0; t < target.size(); t++) {
			Interval period = target.getIntervalAt(t);
			T value = null;
			long covered = 0;
			for (int i : profile.getIntervalIndexRange(period)) {
				Interval source = profile.getIntervalAt(i);
				Interval o = overlap(source, period);
				if (o == null) {
					continue;
				}
				covered += o.toDurationMillis();
				double share = isVolume() ? share(source, period) : period.toDurationMillis() == 0 ? 1
						: (double) o.toDurationMillis() / period.toDurationMillis();
				T part = times(getValueAt(i), share);
				value = value == null ? part : plus(value, part);
			}
			if (value == null) {
				continue;
			}
			if (!isVolume() && covered < period.toDurationMillis()) {
				value = plus(value, times(defaultValue, (double) (period.toDurationMillis() - covered)
						/ period.toDurationMillis()));
			}
			curve.values.put(t, value);
		}
		return curve;
	}

	/**
	 * @return the curve on the (usually coarser) profile, see {@link #convert(CurveProfile)}
	 */
	public SimpleCurve<T> aggregate(CurveProfile target) {
		return convert(target);
	}

	/**
	 * @return the other curve on the profile of this one
	 */
	protected <V> CurveDescriptor<V> align(CurveDescriptor<V> curve) {
		if (curve instanceof SimpleCurve && !((SimpleCurve<V>) curve).getProfile().equals(profile)) {
			return ((SimpleCurve<V>) curve).convert(profile);
		}
		return curve;
	}

	/**
	 * @return the sum, period by period, of this curve and the other one; on different profiles,
	 *         the sum is laid on the periods cut by the bounds of both profiles
	 */
	protected SimpleCurve<T> addCurve(SimpleCurve<T> curve) {
		SimpleCurve<T> result = clone();
		SimpleCurve<T> other = curve;
		if (!curve.getProfile().equals(profile)) {
			Set<BaseDateTime> dates = new HashSet<BaseDateTime>();
			for (Interval i : getIntervals()) {
				dates.add(i.getStart());
				dates.add(i.getEnd());
			}
			for (Interval i : curve.getIntervals()) {
				dates.add(i.getStart());
				dates.add(i.getEnd());
			}
			CurveProfile union = CurveProfileFactory.createSimpleCurveProfile(dates);
			result = convert(union);
			other = curve.convert(union);
		}
		for (int i = 0; i < result.size(); i++) {
			result.values.put(i, plus(result.getValueAt(i), other.getValueAt(i)));
		}
		return result;
	}

	/**
	 * Changes each value of the curve by the operation.
	 * 
	 * @return this curve
	 */
	public SimpleCurve<T> applyOperation(Operation<T> operation) {
		for (int i = 0; i < size(); i++) {
			values.put(i, operation.apply(profile.getIntervalAt(i), getValueAt(i)));
		}
		return this;
	}

	/**
	 * Changes each value of the curve by the operator and the value of the other curve over the
	 * same period.
	 * 
	 * @return this curve
	 */
	public <V> SimpleCurve<T> applyOperation(CurveDescriptor<V> curve, CurveOperator<T, V> operator) {
		CurveDescriptor<V> other = align(curve);
		for (int i = 0; i < size(); i++) {
			values.put(i, operator.compute(getValueAt(i), other.getValueAt(i)));
		}
		return this;
	}

	@Override
	@SuppressWarnings("unchecked")
	public SimpleCurve<T> clone() {
		try {
			SimpleCurve<T> curve = (SimpleCurve<T>) super.clone();
			curve.values = new TreeMap<Integer, T>(values);
			return curve;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + getSmartEntriesList();
	}
}
