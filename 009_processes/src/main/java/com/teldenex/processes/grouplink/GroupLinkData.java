/*
 * Holds a set of group links and passes each scheduling event on to all of them. Assignments from
 * a predecessor and the earliest/latest, static/dynamic date bounds reach every link unchanged, in
 * insertion order. The list is created on the first add, so each forwarder does nothing until a
 * link exists. terminate empties and drops the list, which returns the object to that empty state.
 */
package com.teldenex.processes.grouplink;

import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.other.SchedulerType;
import com.teldenex.processes.task.main.TaskGroupLink;

import java.util.LinkedList;
import java.util.List;

public class GroupLinkData {
	
	/**
	 * Stays null until the first addTaskGroupLink; a LinkedList is used because links are only
	 * appended and iterated.
	 */
	private List<TaskGroupLink> listTaskGroupLink = null;
	
	
	public void terminate(){ 
		if(listTaskGroupLink != null){
			listTaskGroupLink.clear();
		}
		listTaskGroupLink = null;
		
	}	
	
	public void restoreValue() {
	}	
	
	/**
	 * Duplicates are not checked, so a link added twice receives every event twice.
	 */
	public void addTaskGroupLink(TaskGroupLink t) {
		if(listTaskGroupLink == null){
			listTaskGroupLink = new LinkedList<TaskGroupLink>();
		}
		listTaskGroupLink.add(t);
	}
	
	public void addAssignment(IntervalAssignment interval, SchedulerType schedulerType) {
		if (listTaskGroupLink != null) {
			for (TaskGroupLink task : listTaskGroupLink) {
				task.addAssignmentFromPredecessor(interval, schedulerType);
			}
		}
	}

	public void setDynamicLatestEndDate(long dynamicLatestEndDate, long d) {
		if (listTaskGroupLink != null) {
			for (TaskGroupLink task : listTaskGroupLink) {
				task.setDynamicLatestEndDate(dynamicLatestEndDate, d);
			}
		}
	}

	public void setLatestEndDate(long latestEndDate, long d) {
		if (listTaskGroupLink != null) {
			for (TaskGroupLink task : listTaskGroupLink) {
				task.setLatestEndDate(latestEndDate, d);
			}
		}
	}
	
	public void setDynamicEarliestStartDate(long dynamicEarliestStartDate, long d) {
		if (listTaskGroupLink != null) {
			for (TaskGroupLink task : listTaskGroupLink) {
				task.setDynamicEarliestStartDate(dynamicEarliestStartDate, d);
			}
		}
	}
	
	public void setEarliestStartDate(long earliestStartDate, long d) {
		if (listTaskGroupLink != null) {
			for (TaskGroupLink task : listTaskGroupLink) {
				task.setEarliestStartDate(earliestStartDate, d);
			}
		}
	}
}
