/*
 * Exposes a planner task option through the facade TaskOption interface. Each accessor except
 * getId, getInnerObject and delete first passes the wrapped option to FacadeUtils.checkObject,
 * labelled "Task Option", before touching it. Core failures in setPriority and setSelected become
 * ServiceException, while setSchedulingDirection catches nothing and declares no exception.
 * breakCoreReferences drops the wrapped option, so from then on the checked methods hand
 * checkObject a null option.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.config.TaskOption;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.commons.enums.SchedulingDirection;

import java.util.Set;

class FacadeTaskOption implements TrackedFacadeObject, TaskOption {
	private com.teldenex.services.core.bo.planner.TaskOption option;
	
	private FacadeTaskOption(com.teldenex.services.core.bo.planner.TaskOption option) {
		this.option = option;
	}

	public String getId() {
		return option.getId();
	}

	public com.teldenex.services.core.bo.planner.TaskOption getInnerObject() {
		return option;
	}

	public Set<String> delete() throws ServiceException {
		return FacadeUtils.delete(option);
	}

	public int getPriority() {
		FacadeUtils.checkObject(option, "Task Option");
		return option.getPriority();
	}

	public Task getTask() {
		FacadeUtils.checkObject(option, "Task Option");
		return FACTORY.createFacadeTask(option.getTask());
	}

	public boolean isSelected() {
		FacadeUtils.checkObject(option, "Task Option");
		return option.isSelected();
	}

	public void setPriority(int priority) throws ServiceException {
		FacadeUtils.checkObject(option, "Task Option");
		try {
			option.setPriority(priority);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	public void setSelected(boolean selected) throws ServiceException {
		FacadeUtils.checkObject(option, "Task Option");
		try {
			option.setSelected(selected);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public void breakCoreReferences() {
		// Only the reference is dropped; the core option itself is left as it was.
		option = null;
	}

	public SchedulingDirection getSchedulingDirection() {
		FacadeUtils.checkObject(option, "Task Option");
		return option.getSchedulingDirection();
	}

	public void setSchedulingDirection(SchedulingDirection schedulingDirection) {
		FacadeUtils.checkObject(option, "Task Option");
		// Unlike the other setters, this call is not wrapped in a try block, so anything the core
		// setter throws reaches the caller unchanged.
		option.setSchedulingDirection(schedulingDirection);
	}
}
