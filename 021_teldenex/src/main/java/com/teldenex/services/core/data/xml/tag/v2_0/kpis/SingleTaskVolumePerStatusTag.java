package com.teldenex.services.core.data.xml.tag.v2_0.kpis;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.EnumBidiConvertor;
import com.teldenex.commons.enums.TaskStatus;

import java.util.Map;

/**
 * The Class SingleTaskVolumePerStatusTag.
 */
public class SingleTaskVolumePerStatusTag extends MapTag<TaskStatus,Long> {

	/**
	 * Instantiates a new single task volume per status tag.
	 */
	public SingleTaskVolumePerStatusTag() {
		// Values are longs through LONG_STRING, unlike the integer count tags.
		super(new EnumBidiConvertor<TaskStatus>(TaskStatus.class), BidiConvertor.LONG_STRING);
	}
	
	/**
	 * Instantiates a new single task volume per status tag.
	 *
	 * @param kpi the kpi values
	 */
	SingleTaskVolumePerStatusTag(Map<TaskStatus,Long> kpi) {
		// Package-private writing form, stored under "singletask-volume-per-status" with matching
		// conversions.
		super("singletask-volume-per-status", kpi,new EnumBidiConvertor<TaskStatus>(TaskStatus.class),BidiConvertor.LONG_STRING);
	}
}
