/*
 * Wraps a DAOTaskOptions as a model object holding a task's priority, selection flag and
 * scheduling direction, plus links to its Task and SchedulingConfig. Reads go straight to the data
 * object. Each write runs in a StoreTransaction through Store.process, and every setter except the
 * direction one labels its transaction with the field it sets. Checked setters wrap
 * PersistenceException in CoreException, while identity and label derive from the DAO id.
 */
package com.teldenex.services.core.bo.planner;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.planner.DAOTaskOptions;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;
import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.services.core.exception.CoreRuntimeException;

@MDClass(abbreviation = "TskOpt")
public class TaskOption implements ModelObject {

	private final DAOTaskOptions options;

	public TaskOption(DAOTaskOptions options) {
		this.options = options;
	}

	@Override
	public DAOTaskOptions getDataObject() {
		return options;
	}

	@Override
	public String toString() {
		return new StringBuilder("[").append(getId()).append("]").toString();
	}

	/**
	 * Equal ids mean equal options, and hashCode uses the same id so the two stay consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if(! (obj instanceof TaskOption)) return false;
		return ((TaskOption)obj).getId().equals(getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String getId() {
		return options.getId();
	}

	@Override
	public String getLabel() {
		return toString();
	}

	
	public int getPriority() {
		return options.getPriority();
	}

	public void setPriority(final int priority) throws CoreException {
		try {
			// The text given to the transaction names the field being set, and only this option is
			// passed to Store.process as affected.
			Store.process(new StoreTransaction("setting TaskOption.priority") {
				@Override
				public void run() throws PersistenceException {
					TaskOption.this.options.setPriority(priority);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	@RelationModifier(relation = "task", operation = RelationOperation.GETTER)
	public Task getTask() {
		return (Task)PersistenceWrapper.getWrapper().wrap(options.getTask());
	}

	@RelationModifier(relation = "task", operation = RelationOperation.SETTER)
	public void setTask(final Task task) throws CoreException {
		try {
			// A null task clears the link; the new task is passed to Store.process along with this
			// option.
			Store.process(new StoreTransaction("setting TaskOption.task") {
				@Override
				public void run() throws PersistenceException {
					TaskOption.this.options.setTask(task == null ? null : task.getDataObject());
				}
			}, this,task);
		} catch (PersistenceException e) {
	        throw new CoreException(e);
	    }
	}
	
	public boolean isSelected() {
		return options.isSelected();
	}
	
	public void setSelected(final boolean selected) throws CoreException {
		try {
			Store.process(new StoreTransaction("setting TaskOption.selected") {
				@Override
				public void run() throws PersistenceException {
					TaskOption.this.options.setSelected(selected);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "config", operation = RelationOperation.GETTER)
	public SchedulingConfig getConfig() {
		// Both config accessors carry relation "config" in their annotations, though the setter is
		// named setSchedulingConfig; the cast assumes the wrapper returns a SchedulingConfig.
		return (SchedulingConfig)PersistenceWrapper.getWrapper().wrap(options.getConfig());
	}

	@RelationModifier(relation = "config", operation = RelationOperation.SETTER)
	public void setSchedulingConfig(final SchedulingConfig config) throws CoreException {
		try {
			Store.process(new StoreTransaction("setting TaskOption.config") {
				@Override
				public void run() throws PersistenceException {
					TaskOption.this.options.setConfig(config == null ? null : config.getDataObject());
				}
			}, this,config);
		} catch (PersistenceException e) {
	        throw new CoreException(e);
	    }
	}
	
	/**
	 * Links both sides: this option points to the task first, then the task registers this option.
	 * The task must not be null, since addTaskOption is called on it. If setTask throws, the task
	 * side is never touched.
	 */
	public void updateTask(Task task) throws CoreException {
		setTask(task);
		task.addTaskOption(this);
	}
	

	public SchedulingDirection getSchedulingDirection() {
		return options.getSchedulingDirection();
	}

	/**
	 * A storage failure is rethrown unchecked.
	 */
	public void setSchedulingDirection(final SchedulingDirection direction) {
		// Unlike the other setters, this transaction carries no description text.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					options.setSchedulingDirection(direction);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreRuntimeException(e);
		}
	}
}
