/*
 * Scales each load's volume by a fixed ratio; the entry interval plays no part.
 */
package com.teldenex.commons.curve.operation;

import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Interval;

/**
 * Multiplies each load by a constant ratio.
 */
public class LoadMultiplication implements Operation<Load> {

	private final double ratio;

	public LoadMultiplication(double ratio) {
		this.ratio = ratio;
	}

	public Load apply(Interval interval, Load value) {
		// The product is rounded to the nearest whole volume, e.g. 10 at ratio 0.25 gives 2.5,
		// rounded to 3.
		return new Load(Math.round(value.getVolume() * ratio));
	}
}
