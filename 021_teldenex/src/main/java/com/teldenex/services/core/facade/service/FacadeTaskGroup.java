/*
 * Wraps a core task group as a facade TaskGroup on top of FacadeTask, keeping a typed reference
 * for group-only calls such as the counts and the stored duration. breakCoreReferences clears both
 * this reference and, through super, the parent's.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.facade.TaskGroup;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.Duration;

class FacadeTaskGroup extends FacadeTask implements TaskGroup {

	private com.teldenex.services.core.bo.task.TaskGroup group;
	
	private FacadeTaskGroup(com.teldenex.services.core.bo.task.TaskGroup tg) {
		super(tg);
		group = tg;
	}
	@Override
	public com.teldenex.services.core.bo.task.TaskGroup getInnerObject() {
		return group;
	}
	public int getTaskCount() {
		// Uses the group's unique task count, unlike getSingleTaskCount, which counts the
		// SingleTask children returned by NodeUtils.getChildren with false as its flag.
		return group.getUniqueTaskCount();
	}
	public int getSingleTaskCount() {
		return NodeUtils.getChildren(group, false, SingleTask.class).size();
	}
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		// The parent's references are cleared first, then this typed one.
		group = null;
	}
	public Duration getStoredDuration() {
		return group.getStoredDuration();
	}
	public void setStoredDuration(Duration duration) throws StorageException {
		try {
			group.setStoredDuration(duration);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
}
