/*
 * Matches resource achievements by task reference only, given as a string or taken from a task's
 * source, and exposes that reference as its filter value.
 */
package com.teldenex.biz.progress.resource;

import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.check.Check;

public class TaskResourceAchievementFilter implements
		ResourceAchievementFilter {

	private final String taskReference;

	public TaskResourceAchievementFilter(String reference) {
		this.taskReference = reference;
	}

	public TaskResourceAchievementFilter(ModelTask task) {
		// The task is dereferenced, so it cannot be null; its source becomes the reference.
		this.taskReference = task.getSource();
	}

	@Override
	public boolean filter(IResourceAchievement ra) {
		return Check.equals(taskReference, ra.getTaskReference());
	}

	@Override
	public Object getFilter() {
		return taskReference;
	}

}
