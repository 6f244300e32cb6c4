/*
 * Orders time units by their length measured at the current instant, shorter first; units of equal
 * length compare as equal.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Comparator;

import org.joda.time.DateTime;

public class TimeUnitComparator implements Comparator<TimeUnit>{

	@Override
	public int compare(TimeUnit value1, TimeUnit value2) {
		DateTime anyDate = new DateTime();
		if(value1.length(anyDate) > value2.length(anyDate)) {
			return 1;
		}
			
		if(value1.length(anyDate) < value2.length(anyDate)) {
			return -1;
		}
					
		return 0;
	}
}
