package com.teldenex.commons.curve;

import java.util.List;

/**
 * A strict curve of volumes (milliseconds of work).
 */
public class VolumeCurve extends StrictCurve<Long> {

	public VolumeCurve(List<Entry<Long>> entries) {
		super(entries);
	}

	/** The sum of the volumes. */
	public long getTotal() {
		long total = 0;
		for (Entry<Long> e : entries) {
			total += e.getValue();
		}
		return total;
	}
}
