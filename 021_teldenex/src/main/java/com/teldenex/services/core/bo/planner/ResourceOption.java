/*
 * Wraps a DAOResourceOptions as a model object that records, for one simple resource, an integer
 * priority, a selected flag and its scheduling config. Plain values are read from the DAO and
 * written through Store.process inside a StoreTransaction, with PersistenceException rethrown as
 * CoreException. The resource and config relations are read through the persistence wrapper and
 * tagged with matching RelationModifier getter and setter annotations. updateResource links both
 * sides: it sets the resource here, then registers this option on that resource.
 */
package com.teldenex.services.core.bo.planner;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.planner.DAOResourceOptions;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation="ResOpt")
public class ResourceOption implements ModelObject {

	private final DAOResourceOptions options;
	
	public ResourceOption(DAOResourceOptions dao) {
		this.options = dao;
	}

	@Override
	public DAOResourceOptions getDataObject() {
		return options;
	}

	@Override
	public String getId() {
		return options.getId();
	}

	@Override
	public String getLabel() {
		return toString();
	}

	public int getPriority(){
		return options.getPriority();
	}
	
	public void setPriority(final int priority) throws CoreException{
		try {
			Store.process(new StoreTransaction() {
				
				@Override
				public void run() throws PersistenceException {
					options.setPriority(priority);
				}
				
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation="resource", operation = RelationOperation.GETTER)
	public SimpleResource getResource(){
		// The shared persistence wrapper turns the raw DAO resource into a SimpleResource model
		// object.
		return PersistenceWrapper.getWrapper().wrap(options.getResource());
	}
	
	@RelationModifier(relation="resource", operation = RelationOperation.SETTER)
	public void setResource(final SimpleResource resource) throws CoreException{
		try {
			Store.process(new StoreTransaction() {
				
				@Override
				public void run() throws PersistenceException {
					// A null resource stores null. Otherwise its DAO is stored, and the resource
					// is passed to Store.process alongside this option.
					options.setResource(resource == null ? null : resource.getDataObject());
				}
			}, this, resource);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public boolean isSelected(){
		return options.isSelected();
	}
	
	public void setSelected(final boolean selected) throws CoreException{
		try {
			Store.process(new StoreTransaction() {
				
				@Override
				public void run() throws PersistenceException {
					options.setSelected(selected);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	@RelationModifier(relation="config", operation = RelationOperation.GETTER)
	public SchedulingConfig getConfig(){
		return PersistenceWrapper.getWrapper().wrap(options.getConfig());
	}
	
	/**
	 * The relation name config pairs this setter with getConfig, even though the method names
	 * differ.
	 */
	@RelationModifier(relation="config", operation = RelationOperation.SETTER)
	public void setSchedulingConfig(final SchedulingConfig config) throws CoreException{
		try {
			Store.process(new StoreTransaction() {
				
				@Override
				public void run() throws PersistenceException {
					// A null config unlinks the option. A non-null one stores its DAO object and
					// is handed to Store.process too.
					options.setConfig(config == null ? null : config.getDataObject());
				}
			}, this, config);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof ResourceOption)) {
			return false;
		}
		// Only ids are compared, so options with equal ids match whatever their priority or
		// selected flag.
		return ((ResourceOption)o).getId().equals(getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String toString() {
		return new StringBuilder("[").append(getId()).append("]").toString();
	}
	
	/**
	 * Expects a non-null res, because setResource accepts null but the next line calls a method on
	 * res. If setResource throws a CoreException, the resource never receives this option.
	 */
	public void updateResource(SimpleResource res) throws CoreException{
		setResource(res);
		res.addResourceOption(this);
	}
}
