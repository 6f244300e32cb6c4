package com.teldenex.ui.commons.preferences.schedules.controller;

import com.teldenex.ui.commons.preferences.schedules.model.ScheduleModel;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Gives the rows of the schedule table: the intervals of the ScheduleModel input, in start order.
 */
public class ScheduleTableContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof ScheduleModel) {
			return ((ScheduleModel) inputElement).getPeriodInterval().toArray();
		}
		return new Object[0];
	}
}
