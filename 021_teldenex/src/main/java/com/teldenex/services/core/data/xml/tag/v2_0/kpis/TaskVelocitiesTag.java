package com.teldenex.services.core.data.xml.tag.v2_0.kpis;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.DoubleRangeBidiConvertor;
import com.teldenex.commons.range.Range;

import java.util.Map;

/**
 * The Class TaskVelocitiesTag.
 */
public class TaskVelocitiesTag extends MapTag<Range<Double>,Integer> {

	/**
	 * Instantiates a new task velocities tag.
	 */
	public TaskVelocitiesTag() {
		// Keys are Double ranges converted to text by DoubleRangeBidiConvertor, and values are
		// integer counts.
		super(new DoubleRangeBidiConvertor(), BidiConvertor.INT_STRING);
	}
	
	/**
	 * Instantiates a new task velocities tag.
	 *
	 * @param kpi the kpi values
	 */
	TaskVelocitiesTag(Map<Range<Double>,Integer> kpi) {
		// Package-private writing form, stored under "task-velocities".
		super("task-velocities", kpi,new DoubleRangeBidiConvertor(),BidiConvertor.INT_STRING);
	}
}
