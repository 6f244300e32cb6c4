package com.teldenex.commons.convert;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;

/**
 * Range of doubles to and from "from;to" text, e.g. [0.5..1.0] gives "0.5;1.0". An empty range is
 * the empty text; null gives null both ways.
 */
public class DoubleRangeBidiConvertor implements BidiConvertor<Range<Double>, String> {

	private static final String SEPARATOR = ";";

	@Override
	public String to(Range<Double> f) {
		if (f == null) {
			return null;
		}
		return f.isEmpty() ? "" : f.from() + SEPARATOR + f.to();
	}

	@Override
	public Range<Double> backTo(String t) {
		if (t == null) {
			return null;
		}
		if (t.isEmpty()) {
			return RangeFactory.createEmptyRange(Double.class);
		}
		String[] tab = t.split(SEPARATOR, -1);
		if (tab.length != 2) {
			throw new IllegalArgumentException("Bad double range : " + t);
		}
		return RangeFactory.createRange(Double.valueOf(tab[0]), Double.valueOf(tab[1]));
	}
}
