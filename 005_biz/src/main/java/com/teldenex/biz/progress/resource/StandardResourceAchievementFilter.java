/*
 * Matches resource achievements against a stored task reference and resource reference, given
 * directly as strings or taken from the source of a single task and of a resource.
 */
package com.teldenex.biz.progress.resource;

import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.commons.check.Check;

/**
 * Matches an achievement whose resource reference equals the stored one, and its task reference
 * too when a task is stored.
 */
public class StandardResourceAchievementFilter implements
		ResourceAchievementFilter {

	private final String taskReference;
	private final String resourceReference;

	public StandardResourceAchievementFilter(ModelSingleTask st,
			ISimpleResource rs) {
		// Either argument may be null, which leaves the matching reference null.
		this.taskReference = getReference(st);
		this.resourceReference = getReference(rs);
	}

	public StandardResourceAchievementFilter(String taskRef, String resRef) {
		this.taskReference = taskRef;
		this.resourceReference = resRef;
	}

	@Override
	public boolean filter(IResourceAchievement ra) {
		// Example: with a null task reference and resource reference R, every achievement on R is
		// accepted whatever its task.
		if ((taskReference == null || Check.equals(taskReference, ra.getTaskReference()))
				&& Check.equals(resourceReference, ra.getResourceReference())) {
			return true;
		}
		return false;
	}

	private String getReference(ModelSingleTask ref) {
		if (ref == null)
			return null;
		return ref.getSource();
	}

	private String getReference(ISimpleResource ref) {
		if (ref == null)
			return null;
		return ref.getSource();
	}

	@Override
	public Object getFilter() {
		return null;
	}
}
