/*
 * Persisted per-resource entry of a SchedulingConfig. It links one SimpleResource and one
 * SchedulingConfig and adds an int priority and a selected flag. Both links are stored as concrete
 * types but exposed through DAO interfaces, so each link setter casts its argument down.
 */
package com.teldenex.core.model.planner;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.resource.SimpleResource;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.planner.DAOResourceOptions;
import com.teldenex.services.persistence.dao.planner.DAOSchedulingConfig;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;

public class ResourceOptions extends ModelObject implements DAOResourceOptions {

	@MDField(column="id", primaryKey=true)
	private String id;

	@MDField(column="priority")
	private int priority;

	@MDOneOneRelation(column="resource", opposite ="resourceOptions")
	private SimpleResource resource;

	@MDField(column="selected")
	private boolean selected;

	/**
	 * Its opposite, resources, is the SchedulingConfig set whose own opposite is config, so the
	 * two sides name each other.
	 */
	@MDOneOneRelation(column="config", opposite="resources")
	private SchedulingConfig config;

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
	public DAOSimpleResource getResource() {
		return resource;
	}

	@Override
	public void setPriority(int value) {
		this.priority = value;
	}

	@Override
	public void setResource(DAOSimpleResource dao) {
		this.resource = (SimpleResource)dao;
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
	 * Only assigns this side, and the config's resources set is not updated here. An argument that
	 * is not a SchedulingConfig throws ClassCastException.
	 */
	@Override
	public void setConfig(DAOSchedulingConfig cfg) {
		this.config = (SchedulingConfig) cfg;
	}

}
