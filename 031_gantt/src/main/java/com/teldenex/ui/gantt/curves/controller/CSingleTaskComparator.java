package com.teldenex.ui.gantt.curves.controller;

import com.teldenex.ui.gantt.curves.model.ICSingleTask;

import java.util.Comparator;

/**
 * Orders the tasks allocated to a resource by their path ("/Project/Group/Task"), ignoring case,
 * so the tasks of one project stay together. Tasks without path are placed after all others.
 */
public class CSingleTaskComparator implements Comparator<ICSingleTask> {

	@Override
	public int compare(ICSingleTask t1, ICSingleTask t2) {
		String p1 = t1.getTaskPath();
		String p2 = t2.getTaskPath();
		if (p1 == null || p2 == null) {
			return p1 == null ? (p2 == null ? 0 : 1) : -1;
		}
		return p1.compareToIgnoreCase(p2);
	}
}
