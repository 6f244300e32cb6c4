package com.teldenex.commons.curve;

import java.util.ArrayList;
import java.util.List;

/**
 * A strict curve of quantities (ratios of the full capacity).
 */
public class QuantityCurve extends StrictCurve<Double> {

	public QuantityCurve(List<Entry<Double>> entries) {
		super(entries);
	}

	/** The values of the entries, in time order. */
	public List<Double> getEntryValues() {
		List<Double> list = new ArrayList<Double>(entries.size());
		for (Entry<Double> e : entries) {
			list.add(e.getValue());
		}
		return list;
	}

	@Override
	public QuantityCurve clone() {
		return new QuantityCurve(copyEntries());
	}

	@Override
	protected StrictCurve<Double> create(List<Entry<Double>> list) {
		return new QuantityCurve(list);
	}
}
