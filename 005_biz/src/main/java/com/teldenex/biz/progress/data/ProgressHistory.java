/*
 * Progression history built from an ordered, non-empty list of Progress entries, one per interval,
 * with a planned duration and a flag telling whether entry durations are running totals or
 * per-interval amounts. The achieved interval comes from the last entry's dates. When those dates
 * are missing, it falls back to the first entry with progress and to the entry where the final
 * value was first reached. The progress curve places one value per entry on a profile built from
 * the entry intervals, turning running totals into per-interval differences.
 */
package com.teldenex.biz.progress.data;

import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.unit.volume.Allocation;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class ProgressHistory implements ProgressionHistory {

    private final List<Progress> list;
    /**
     * Planned duration; together with the last entry's delta it sets the limit used by isComplete.
     */
    private final Duration duration;
    private final boolean cumulative;

    public ProgressHistory(List<Progress> list, Duration duration,
            boolean cumulative) {
        // A non-empty list guarantees that Ensemble.getLast and last() always return an entry.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("empty history");
        }
        this.cumulative = cumulative;
        this.duration = duration;
        this.list = list;
    }

    @Override
    public Interval getAchievedInterval() {
        Progress last = Ensemble.getLast(list);
        // Zero progress on the last entry means nothing has been achieved yet.
        if (last.getProgress().getMillis() == 0) {
            return null; // no progress yet
        }
        DateMidnight start = last.getStart();
        if (start == null) {
            // Without a stored start, the start of the first interval with positive progress is
            // used, moved to midnight.
            start = new DateMidnight(getFirstProgress().getInterval().getStart());
        }
        DateMidnight end = last.getEnd();
        if (end == null) {
            // Completed work ends at the interval where the final value was first reached;
            // otherwise the achieved interval runs to the end of the last entry's interval.
            if (isComplete()) {
                end = new DateMidnight(getLastProgress().getInterval().getEnd());
            } else {
                end = new DateMidnight(last().getInterval().getEnd());
            }
        }
        return new Interval(start, end);
    }

    private Progress getFirstProgress() {
        // list.get(0) may have 0 progression
        for (Progress p : list) {
            if (p.getProgress().getMillis() > 0) {
                return p;
            }
        }
        return null;
    }

    private Progress getLastProgress() {
        // Walks back from the second-to-last entry to find where the final value began; for
        // example, values 2h, 5h, 5h, 5h return the entry at index 1. If all values are equal, the
        // first entry is returned.
        Duration d = last().getProgress();
        for (int i = list.size() - 2; i >= 0; i--) {
            if (!list.get(i).getProgress().equals(d)) {
                return list.get(i + 1);
            }
        }
        return list.get(0);
    }

    private boolean isComplete() {
        Duration achieved = last().getProgress();
        // Complete when achieved progress is at most the planned duration plus the last delta; for
        // example, with 8h planned and a 1h delta, 9h counts as complete and 10h does not.
        Duration todo = last().getDelta().plus(duration);
        return !achieved.isLongerThan(todo);
    }

    private Progress last() {
        return Ensemble.getLast(list);
    }

    @Override
    public TrimableCurve getProgressCurve() {
        // convert the list in a list of intervals
        List<Interval> ilist = new ArrayList<Interval>(list.size());
        for (Progress p : list) {
            ilist.add(p.getInterval());
        }
        // One profile slot per entry, so curve index i matches list entry i.
        CurveProfile profile = CurveProfileFactory.createSimpleCurveProfile(ilist);
        AllocationCurve ac = new AllocationCurveFactory().createEmptySimpleLoadCurve(profile);
        for (int i = 0; i < list.size(); i++) {
            Duration d = list.get(i).getProgress();
            // Running totals become per-interval increments; for example, totals 2h, 5h, 5h give
            // 2h, 3h, 0h.
            if (cumulative && i > 0) { // not the first one
                d = d.minus(list.get(i - 1).getProgress());
            }
            // Zero or negative values leave the slot unset, so a total that falls adds nothing.
            if (d.getMillis() > 0) {
                ac.setValueAt(i, new Allocation(d));
            }
        }
        // build the TrimableCurve with the progressions dates
        Progress p = last();
        if (p == null) {
            return new TrimableCurve(ac, null, null);
        } else {
            // Only cumulative histories take trim bounds from the last entry's dates; otherwise
            // both bounds are null.
            if (cumulative) {
                return new TrimableCurve(ac, p.getStart(), p.getEnd());
            } else {
                return new TrimableCurve(ac, null, null);
            }
        }
    }

}
