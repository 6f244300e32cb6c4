package com.teldenex.services.core.data.xml.tag.v2_0.kpis;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.DoubleRangeBidiConvertor;
import com.teldenex.commons.range.Range;

import java.util.Map;

/**
 * The Class TaskVelocityTag.
 */
public class TaskVelocityTag extends MapTag<Range<Double>,Integer> {
	
	/**
	 * Instantiates a new task velocity tag.
	 *
	 * @param kpi the kpi values
	 */
	protected TaskVelocityTag(Map<Range<Double>,Integer> kpi) {
		// Writes under the same tag name and conversions as TaskVelocitiesTag, with a map of
		// ranges to counts.
		super("task-velocities", kpi,new DoubleRangeBidiConvertor(),BidiConvertor.INT_STRING);
	}
}
