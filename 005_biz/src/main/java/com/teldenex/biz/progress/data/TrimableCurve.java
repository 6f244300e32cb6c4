/*
 * Holds an allocation curve with optional start and end bounds and produces the bounded curve on
 * demand through AllocationCurve.trim. Equality compares the curve and both bounds, while the hash
 * uses only the curve, so equal objects still hash alike.
 */
package com.teldenex.biz.progress.data;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.curve.smart.AllocationCurve;

import org.joda.time.base.BaseDateTime;

/**
 * Represents a trimable allocation curve
 * 
 */
public class TrimableCurve {
    private final AllocationCurve curve;

    private final BaseDateTime end;

    private final BaseDateTime start;

    public TrimableCurve(AllocationCurve curve, BaseDateTime start,
	    BaseDateTime end) {
	this.curve = curve;
	// Null bounds are stored as given and passed unchanged to trim.
	this.start = start;
	this.end = end;
    }

    public AllocationCurve getCurve() {
	return curve;
    }

    public BaseDateTime getEnd() {
	return end;
    }

    public BaseDateTime getStart() {
	return start;
    }

    /**
     * The trimed curve
     */
    public AllocationCurve getTrimedCurve() {
	// The curve is trimmed on each call; no trimmed result is kept.
	return curve.trim(start, end);
    }

    @Override
    public String toString() {
	return new StringBuilder("Trimable from ").append(start).append(
		" to ").append(end).append(" :\n").append(curve).toString();
    }

    @Override
    public boolean equals(Object o) {
	if (!(o instanceof TrimableCurve)) {
	    return false;
	}
	TrimableCurve tc = (TrimableCurve) o;
	if (Check.equals(start, tc.start) && Check.equals(end, tc.end)
		&& Check.equals(curve, tc.curve)) {
	    return true;
	} else {
	    return false;
	}
    }

    @Override
    public int hashCode() {
	// Objects that differ only in their bounds share a hash, which is allowed because equal
	// objects always share a curve.
	return curve.hashCode();
    }

}
