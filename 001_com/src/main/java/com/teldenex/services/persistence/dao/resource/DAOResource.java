/*
 * A named resource in a tree: each has one parent and an ordered list of children, sits in a
 * context, and exposes schedules, coefficients and matching rules as sets without setters. It also
 * acts as a source and a dynamic-field container, and carries a timestamp.
 */
package com.teldenex.services.persistence.dao.resource;

import com.teldenex.services.persistence.dao.DAODynFieldContainer;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.coefficient.DAOResourceCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.field.DAOResourceDynField;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;
import com.teldenex.services.persistence.dao.task.DAOMatchingRule;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;

public interface DAOResource extends DAOModelObject, DAOSource, DAODynFieldContainer {

	public double getQuantity();

	/**
	 * Unlike the other setters here, this declares no checked PersistenceException.
	 */
	public void setQuantity(double quantity);

	public String getName();

	public void setName(String name) throws PersistenceException;

	public DAOContext getContext();

	public void setContext(DAOContext context) throws PersistenceException;

	public Set<DAOSchedule> getSchedules();

	public DAOResource getParent();

	public void setParent(DAOResource parent) throws PersistenceException;

	/**
	 * Children come as a List, keeping order and allowing duplicates, while every other collection
	 * here is a Set.
	 */
	public List<DAOResource> getChildren();

	public void setChildren(List<DAOResource> children) throws PersistenceException;

	public Set<DAOResourceCoefficient> getResourceCoefficients();

	public String getDescription();

	public void setDescription(String description) throws PersistenceException;

	public Set<DAOMatchingRule> getMatchingRules();

	@Override
	public String getSource();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSource(String source) throws PersistenceException;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<DAOResourceDynField> getDynFields();

    /**
     * Version stamp kept with the reference; merges match objects on both.
     */
    long getTimestamp();

    void setTimestamp(long timestamp) throws PersistenceException;
}
