package com.teldenex.services.core.data.xml.tag.v2_0.kpis;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.EnumBidiConvertor;
import com.teldenex.commons.enums.TaskStatus;

import java.util.Map;

/**
 * The Class ProjectCountPerStatusTag.
 */
public class ProjectCountPerStatusTag extends MapTag<TaskStatus,Integer> {

	/**
	 * Instantiates a new project count per status tag.
	 */
	public ProjectCountPerStatusTag() {
		// Parsing form: TaskStatus keys, integer counts as values.
		super(new EnumBidiConvertor<TaskStatus>(TaskStatus.class), BidiConvertor.INT_STRING);
	}
	
	/**
	 * Instantiates a new project count per status tag.
	 *
	 * @param kpi the kpi values
	 */
	ProjectCountPerStatusTag(Map<TaskStatus,Integer> kpi) {
		// Package-private writing form, stored under "project-count-per-status" with the same
		// conversions as the parsing form.
		super("project-count-per-status", kpi, new EnumBidiConvertor<TaskStatus>(TaskStatus.class),BidiConvertor.INT_STRING);
	}
}
