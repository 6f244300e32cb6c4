package com.teldenex.biz.planner.curve;

import com.teldenex.biz.planner.SlicesProcessor;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.profile.PeriodCurveProfile;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.QuantityCurveFactory;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

/**
 * A CurveProfileManager manages various curve profiles (input/result/output) for a GenericCurvePlanner.
 */
class SlicedCurveProfileManager implements CurveProfileManager {

    private final CurveProfile inputProfile;
    private final CurveProfile resultProfile;
    private final CurveProfile outputProfile;
    /**
     * Working indices are precomputed.
     */
    private final boolean[] data;

    /**
     * The slices processor used to process slices ranges.
     */
    private final SlicesProcessor processor;

    /**
     * The unit used by the work.
     */
    private final TimeUnit unit;
    /**
     * The slicer to be used.
     */
    private final Slicer slicer;
    /**
     * The units slicer used by the work.
     */
    private final UnitSlicer unitSlicer;

    /**
     * Creates a new CurveProfileManager for the given interval, unit and slicer.
     * @param interval The interval.
     * @param unit The curve unit.
     * @param slicer The slicer to be applied for sliced curves.
     */
    SlicedCurveProfileManager(Interval interval, TimeUnit unit, Slicer slicer) {
        this(interval, unit, slicer, null);
    }

    /**
     * Creates a new CurveProfileManager for the given interval, unit and slicer.
     * @param interval The interval.
     * @param unit The curve unit.
     * @param slicer The slicer to be applied for sliced curves.
     * @param granularities The granularities used in the profile.
     */
    SlicedCurveProfileManager(
            Interval interval,
            TimeUnit unit,
            Slicer slicer,
            Map<Period, TimeUnit> granularities) {
        this.unit = unit;
        this.slicer = slicer;

        this.unitSlicer = new UnitSlicer(unit, slicer);
        // Three distinct profiles: input is unsliced over the unit, result is sliced by the
        // slicer, and output adds the granularities to the slicing.
        this.inputProfile = CurveProfileFactory.createCurveProfile(interval, unit);
        this.resultProfile = CurveProfileFactory.createCurveProfile(interval, unit, slicer);
        this.outputProfile = CurveProfileFactory.createCurveProfile(interval.getStart(), interval.getEnd(), unit,
                granularities, slicer);

        this.processor = new SlicesProcessor(slicer);

        List<Range<Integer>> list = slicer.getAllRanges();
        List<Range<Integer>> ranges = slicer.getRanges();
        data = new boolean[list.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = ranges.contains(list.get(i));
        }
    }

    @Override
    public CurveProfile getInputCurveProfile() {
        return inputProfile;
    }

    @Override
    public CurveProfile getResultCurveProfile() {
        return resultProfile;
    }

    @Override
    public List<Integer> getWorkingIndices(Interval interval) {
        return getIndices(interval);
    }

    @Override
    public List<Range<Double>> getWorkingRanges() {
        return processor.getRanges();
    }

    /**
     * Gets the working indices for a given interval.
     * @param interval The interval for which working indices are to be calculated.
     * @return The corresponding working indices.
     */
    private List<Integer> getIndices(Interval interval) {
        // For each unit interval of the query, the overlap becomes a fraction of that unit and
        // then a slice range. With 4 slices and an overlap from 0.3 to 0.6 of the unit,
        // floor(1.2)=1 and ceil(2.4)=3 give range 1..3. getWorkingIntervals then keeps the working
        // slices, which are offset by the unit's first index in the result profile.
        List<Integer> res = new LinkedList<Integer>();

        List<Interval> list = unit.getIntervals(interval);
        for (Interval itv : list) {

            int indexOfStart = resultProfile.getIndexOfStart(itv.getStart());

            //Ratio of the slice
            Interval i = itv.overlap(interval);
            // The unit interval must have a non-zero length, or the fractions become infinite or
            // NaN.
            double d = itv.getEnd().getMillis() - itv.getStart().getMillis();
            long origin = itv.getStart().getMillis();
            double s = i.getStartMillis();
            double e = i.getEndMillis();
            double ds = (s - origin) / d;
            double de = (e - origin) / d;

            Range<Integer> r = RangeFactory.createRange((int) Math.floor(ds * slicer.getSlicesCount()), (int) Math.ceil(de * slicer.getSlicesCount()));
            List<Integer> indices = slicer.getWorkingIntervals(r);

            for (int index : indices) {
                res.add(indexOfStart + index);
            }
        }
        return res;
    }

    @Override
    public DateTime getEndOfPeriod(DateTime date) {
        // The profile start has no previous interval to step back into, so it is treated as a
        // period start.
        if (date.equals(resultProfile.getStartDate())) {
            return getStartOfPeriod(date);
        }

        // Both branches below overwrite this initial value.
        double ratio = -1;
        DateTime d = date;

        //If date is a delimiter, it belongs to the previous interval and only the end of it is retained,
        //so the index is computed on the previous interval using ratio 1
        if (unit.isPeriodDelimiter(date)) {
            ratio = 1;
            //go back 1 on timeunit
            d = unit.increment(-1, date);
        } else {
            ratio = unitSlicer.getRatio(date);
        }

        int index = processor.getRangeEndIndex(ratio);
        // The end is taken from the slice found for the ratio within d, which may be the previous
        // unit.
        return unitSlicer.getEndOf(d, index);
    }

    @Override
    public DateTime getStartOfPeriod(DateTime date) {
        // Snaps the date back to the start of the working slice that contains its ratio within the
        // unit.
        double ratio = unitSlicer.getRatio(date);
        int index = processor.getRangeIndex(ratio);
        return unitSlicer.getStartOf(date, index);
    }

    @Override
    public DateTime convertStart(DateTime date) {
        double ratio = unitSlicer.getRatio(date);
        return conv(date, ratio, processor.getRangeIndex(ratio));
    }

    /**
     * Converts a DateTime in an output DateTime. The ratio corresponds to the given DateTime.
     * @param date The DateTime to convert.
     * @param ratio The ratio of the DateTime.
     * @param index The index of the corresponding slice.
     * @return The converted date corresponding to the given index.
     */
    public DateTime conv(DateTime date, double ratio, int index) {
        double newRatio = processor.getRatio(index, ratio);
        // Same conversion as in the dynamic manager: the date is placed inside the slice interval
        // for index, at the processor's ratio.
        Interval itv = unitSlicer.getIntervalFromWorkingIndex(date, index);
        long offset = (long) (itv.toDurationMillis() * newRatio);
        offset = ToolKit.round(offset, 1000L);
        return itv.getStart().plus(offset);
    }

    @Override
    public DateTime convertEnd(DateTime date) {
        double ratio = unitSlicer.getRatio(date);
        //0 and 1 are the same in term of ratio!
        if (ratio == 0) {
            DateTime d = unitSlicer.getTimeUnit().increment(-1, date);
            return conv(d, 1.0, processor.getRangeEndIndex(1.0));
        } else {
            return conv(date, ratio, processor.getRangeEndIndex(ratio));
        }
    }

    @Override
    public CurveProfile getOutputCurveProfile() {
        return outputProfile;
    }

    @Override
    public QuantityCurve getWorkingRatioCurve() {
        // The default ratio is 1.0 everywhere. Only the sliced interval of a PeriodCurveProfile
        // takes the slicer's working ratio; other profile types stay at 1.0.
        QuantityCurve qc = new QuantityCurveFactory().createQuantityCurve(getOutputCurveProfile(), new Quantity(1.0));

        if (slicer != null && getOutputCurveProfile() instanceof PeriodCurveProfile) {
            Interval si = ((PeriodCurveProfile) getOutputCurveProfile()).getSlicedInterval();
            if (si != null) {
                double ratio = slicer.getWorkingRatio();
                qc.override(si, new Quantity(ratio));
            }
        }

        return qc;
    }

    @Override
    public void setOutputProfile(CurveProfile profile) {
        // All three profiles are fixed at construction, so this always throws.
        throw new UnsupportedOperationException("profiles are final");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }
}
