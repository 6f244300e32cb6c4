/*
 * Converts between the common priority enum and the process task priority enum, in both
 * directions. It uses one static bidirectional map that is filled once when the class loads, and
 * offers a list form as well.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.PriorityType;
import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

class PriorityConvertor {

	private static BidiMap taskMap;
	
	static {
		taskMap = new DualHashBidiMap();
		taskMap.put(PriorityType.EARLIEST_START_DATE, PriorityTaskType.EARLIEST_START_DATE_DYN);
		taskMap.put(PriorityType.MARGIN, PriorityTaskType.MARGIN_TOTAL_DYN);
		taskMap.put(PriorityType.NAME, PriorityTaskType.SHORT_NAME);
		taskMap.put(PriorityType.PROCESSING_TIME, PriorityTaskType.PROCESSING_TIME_STATIC);
		taskMap.put(PriorityType.USER, PriorityTaskType.USER);
		taskMap.put(PriorityType.IN_PROGRESS, PriorityTaskType.IN_PROGRESS);
	}
	
	/**
	 * A value with no mapping yields null rather than an error.
	 */
	static PriorityType getPriority(PriorityTaskType tt) {
		Assert.notNull(tt);
		return (PriorityType)taskMap.getKey(tt);
	}
	
	static PriorityTaskType getPriority(PriorityType p) {
		Assert.notNull(p);
		return (PriorityTaskType)taskMap.get(p);
	}
	
	/**
	 * Keeps the list's order and size. An unmapped entry becomes null, and a null entry fails the
	 * assertion in getPriority.
	 */
	static List<PriorityTaskType> getPriorities(List<PriorityType> list) {
		List<PriorityTaskType> priorities = new ArrayList<PriorityTaskType>(list.size());
		for(PriorityType pt : list) {
			priorities.add(getPriority(pt));
		}
		
		return priorities;
	}
}
