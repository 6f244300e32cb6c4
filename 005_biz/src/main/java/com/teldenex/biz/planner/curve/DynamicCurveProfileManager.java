package com.teldenex.biz.planner.curve;

import com.teldenex.biz.planner.SlicesProcessor;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.QuantityCurveFactory;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

/**
 * A CurveProfileManager manages various curve profiles (input/result/output) for a GenericCurvePlanner.
 */
class DynamicCurveProfileManager implements CurveProfileManager {

    /**
     * Only the input profile is built here; result and output are both null until setOutputProfile
     * assigns them.
     */
    private final CurveProfile inputProfile;
    private CurveProfile resultProfile;
    private CurveProfile outputProfile;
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
     * The granularities used in this profile. Mapped to the TimeUnit they apply to.
     */
    private final Map<Period, TimeUnit> granularities;
    /**
     * Creates a new CurveProfileManager for the given interval, unit and slicer.
     * @param interval The interval.
     * @param unit The curve unit.
     * @param slicer The slicer to be applied for sliced curves.
     */
    DynamicCurveProfileManager(Interval interval, TimeUnit unit, Slicer slicer) {
        this(interval, unit, slicer, null);
    }

    /**
     * Creates a new CurveProfileManager for the given interval, unit and slicer.
     * @param interval The interval.
     * @param unit The curve unit.
     * @param slicer The slicer to be applied for sliced curves.
     * @param granularities The granularities used in the profile.
     */
    DynamicCurveProfileManager(
            Interval interval,
            TimeUnit unit,
            Slicer slicer,
            Map<Period, TimeUnit> granularities) {
        this.unit = unit;
        this.slicer = slicer;
        this.granularities = granularities;

        this.unitSlicer = new UnitSlicer(unit, slicer);
        this.inputProfile = CurveProfileFactory.createCurveProfile(interval, unit);

        this.processor = new SlicesProcessor(slicer);

        // Marks each slice of getAllRanges as working when getRanges holds an equal range.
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
        // Requires setOutputProfile to have been called first, because resultProfile is
        // dereferenced directly.
        return getIndices2(interval);
    }

    private List<Integer> getIndices2(Interval interval) {
        return this.resultProfile.getIntervalIndexRange(interval);
    }

    @Override
    public List<Range<Double>> getWorkingRanges() {
        return processor.getRanges();
    }

    @Override
    public DateTime getEndOfPeriod(DateTime date) {
        // Period bounds are returned unchanged; slice alignment happens only in convertStart and
        // convertEnd.
        return date;
    }
    @Override
    public DateTime getStartOfPeriod(DateTime date) {
        return date;
    }

    @Override
    public DateTime convertStart(DateTime date) {
        // Starts use getRangeIndex and ends use getRangeEndIndex, so the two methods must change
        // together.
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
        Interval itv = unitSlicer.getIntervalFromWorkingIndex(date, index);
        // The offset is the given fraction of the slice interval, cast to whole milliseconds
        // before ToolKit.round is applied with 1000L. For example, a 3,600,000 ms interval with
        // newRatio 0.25 gives 900,000.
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
        // The whole output profile gets the slicer's working ratio as one constant value; a null
        // output profile is passed on as is.
        QuantityCurve qc = new QuantityCurveFactory().createQuantityCurve(getOutputCurveProfile(), new Quantity(slicer.getWorkingRatio()));

        return qc;
    }

    @Override
    public void setOutputProfile(CurveProfile profile) {
        // Result and output always share one profile in this manager.
        this.outputProfile = profile;
        this.resultProfile = profile;
    }

    @Override
    public boolean isDynamic() {
        return true;
    }
}
