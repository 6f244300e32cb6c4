/*
 * Presents a core precedence link between two tasks through the facade TaskConstraintLink
 * interface, delegating reads to the wrapped link and wrapping endpoint tasks through FACTORY on
 * each call. Setters forward to the core link's update methods and mostly translate CoreException
 * into StorageException. Equality and hash code both rest on the link id alone, so two wrappers
 * around links with the same id count as equal and land in the same hash bucket.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskConstraintLink;
import com.teldenex.services.facade.exception.LogicalError;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceLogicalException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Set;

import org.joda.time.Duration;

class FacadeTaskConstraintLink implements TaskConstraintLink, FacadeObject {
	private final com.teldenex.services.core.bo.task.TaskConstraintLink link;
	protected FacadeTaskConstraintLink(com.teldenex.services.core.bo.task.TaskConstraintLink link) {
		this.link = link;
	}
	public boolean equals(Object o){
		if(!(o instanceof FacadeTaskConstraintLink))
			return false;
		// Only ids are compared; the other wrapper's state, such as lag or link type, plays no
		// part.
		return ((FacadeTaskConstraintLink)o).getInnerObject().getId().equals(link.getId());
	}
	public Task getDestTask() {
		return FACTORY.createFacadeTask(link.getDestTask());
	}
	public String getId() {
		return link.getId();
	}
	public Task getSourceTask() {
		return FACTORY.createFacadeTask(link.getSourceTask());
	}
	public TaskLink getLinkType() {
		return link.getPrecedenceType();
	}
	public void setLinkType(TaskLink linkType) throws StorageException, ValidationException {
		try {
			link.updatePrecedenceType(linkType);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
	public Set<String> delete() throws ServiceException {
		return FacadeUtils.delete(link);
	}
	@Override
	public com.teldenex.services.core.bo.task.TaskConstraintLink getInnerObject() {
		return link;
	}
	public int hashCode () {
		return getId().hashCode();
	}
	public void setDestTask(Task task) throws ServiceException {
		Assert.notNull(task);
		FacadeTask ft = (FacadeTask) task;
		// Refuses a new destination that the current source already immediately precedes, so the
		// same pair never gets a second direct link; the check runs before any core update,
		// leaving the link unchanged on refusal.
		if(link.getSourceTask().isImmediatePredecessorOf(ft.getInnerObject())) {
			throw new ServiceLogicalException(LogicalError.LINK_ALREADY_EXIST);
		}
		try {
			link.updateDestTask(ft.getInnerObject());
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
	public void setSourceTask(Task task) throws ServiceException {
		Assert.notNull(task);
		FacadeTask ft = (FacadeTask) task;
		// Mirror check for the source side: the new source must not already immediately precede
		// the current destination.
		if(ft.getInnerObject().isImmediatePredecessorOf(link.getDestTask())) {
			throw new ServiceLogicalException(LogicalError.LINK_ALREADY_EXIST);
		}
		try {
			link.updateSourceTask(ft.getInnerObject());
		} catch (ValidationException e) {
			throw new ServiceException(e);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
	public Duration getLag() {
		return link.getLag();
	}
	public void setLag(Duration lag) throws StorageException {
		try {
			link.setLag(lag);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
	public double getProgress() {
		return link.getProgress();
	}
	public void setProgress(double value) throws StorageException {
		try {
			link.setProgress(value);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
}
