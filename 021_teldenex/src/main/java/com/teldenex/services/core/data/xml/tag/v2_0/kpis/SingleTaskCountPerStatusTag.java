package com.teldenex.services.core.data.xml.tag.v2_0.kpis;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.EnumBidiConvertor;
import com.teldenex.commons.enums.TaskStatus;

import java.util.Map;

/**
 * The Class SingleTaskCountPerStatusTag.
 */
public class SingleTaskCountPerStatusTag extends MapTag<TaskStatus,Integer> {

	/**
	 * Instantiates a new single task count per status tag.
	 */
	public SingleTaskCountPerStatusTag() {
		// Parsing form: TaskStatus keys, integer counts as values.
		super(new EnumBidiConvertor<TaskStatus>(TaskStatus.class), BidiConvertor.INT_STRING);
	}
	
	/**
	 * Instantiates a new single task count per status tag.
	 *
	 * @param kpi the kpi values
	 */
	SingleTaskCountPerStatusTag(Map<TaskStatus,Integer> kpi) {
		// Package-private writing form, stored under "singletask-count-per-status" with the same
		// conversions as the parsing form.
		super("singletask-count-per-status", kpi,new EnumBidiConvertor<TaskStatus>(TaskStatus.class),BidiConvertor.INT_STRING);
	}
}
