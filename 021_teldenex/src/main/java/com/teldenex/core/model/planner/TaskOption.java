/*
 * Persisted per-task entry of a SchedulingConfig. It links one Task and one SchedulingConfig and
 * holds an int priority, a selected flag and a SchedulingDirection. The links are kept as concrete
 * types but exposed as DAO interfaces, so each link setter casts its argument.
 */
package com.teldenex.core.model.planner;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.core.model.task.Task;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.planner.DAOSchedulingConfig;
import com.teldenex.services.persistence.dao.planner.DAOTaskOptions;
import com.teldenex.services.persistence.dao.task.DAOTask;

public class TaskOption extends ModelObject implements DAOTaskOptions {

	@MDField(column="id", primaryKey=true)
	private String id;

	@MDField(column="priority")
	private int priority;

	// task on which priority modification is performed
	@MDOneOneRelation(column="task", opposite="taskOptions", cascade=false)
	private Task task;

	@MDField(column="selected")
	private boolean selected;

	/**
	 * Its opposite, tasks, is the SchedulingConfig set whose own opposite is config. setConfig
	 * assigns only this side and leaves that set unchanged.
	 */
	@MDOneOneRelation(column="config", opposite="tasks")
	private SchedulingConfig config;

	/**
	 * No column is named here, unlike the other fields, and the value stays null until set.
	 */
	@MDField
	private SchedulingDirection schedulingDirection;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public int getPriority() {
		return priority;
	}

	@Override
	public DAOTask getTask() {
		return task;
	}

	@Override
	public void setPriority(int priority) {
		this.priority=priority;
	}

	/**
	 * Casts to Task, so other DAOTask types throw ClassCastException; null clears the link.
	 */
	@Override
	public void setTask(DAOTask obj) {
		this.task=(Task) obj;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean value) {
		this.selected = value;
	}

	@Override
	public DAOSchedulingConfig getConfig() {
		return config;
	}

	/**
	 * Casts to SchedulingConfig, so any other DAOSchedulingConfig implementation throws
	 * ClassCastException.
	 */
	@Override
	public void setConfig(DAOSchedulingConfig cfg) {
		this.config = (SchedulingConfig) cfg;
	}

	@Override
	public SchedulingDirection getSchedulingDirection() {
		return this.schedulingDirection;
	}

	@Override
	public void setSchedulingDirection(SchedulingDirection direction) {
		this.schedulingDirection = direction;
	}

}
