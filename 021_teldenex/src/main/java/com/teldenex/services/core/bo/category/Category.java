/*
 * Leaf category node (its descriptor allows no children) that links sets of unique tasks and
 * simple resources. Each add or remove writes the DAO set inside a Store transaction and then
 * dispatches a RelationEvent of type CREATION or DELETION naming the relation. A category counts
 * as used while any task or resource is linked.
 */
package com.teldenex.services.core.bo.category;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.event.EventDispatcher;
import com.teldenex.services.core.event.EventType;
import com.teldenex.services.core.event.RelationEvent;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.category.DAOCategory;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.task.DAOUniqueTask;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;
import com.teldenex.biz.model.category.ModelCategory;

@MDClass(abbreviation = "Ctg")
@NodeDescriptor(children = {})
public class Category extends AbstractCategory implements ModelCategory {

	// Its own DAO field, typed as DAOCategory so that the task and resource sets are reachable; it
	// is the same object given to the superclass.
	private final DAOCategory dao;

	public Category(DAOCategory dao) {
		super(dao);
		this.dao = dao;
	}

	public DAOCategory getDataObject() {
		return this.dao;
	}

	// region Tasks
	@RelationModifier(relation = "tasks", operation = RelationOperation.GETTER)
	public Set<UniqueTask> getTasks() {
		// Wraps each DAO task as a UniqueTask each time it is called.
		return PersistenceWrapper.getWrapper().wrapAs(getDAOTasks(), UniqueTask.class);
	}

	public Set<DAOUniqueTask> getDAOTasks() {
		return getDataObject().getTasks();
	}

	@RelationModifier(relation = "tasks", operation = RelationOperation.ADD)
	public void addTask(final UniqueTask task) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// The event is dispatched only after Store.process returns, so a failed write
					// sends no notification.
					getDAOTasks().add(task.getDataObject());
				}
			}, this, task);
			EventDispatcher.getInstance().dispatch(new RelationEvent<Category, UniqueTask>(this, "tasks", task, EventType.CREATION));
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "tasks", operation = RelationOperation.REMOVE)
	public void removeTask(final UniqueTask task) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// This call passes only the category to Store.process, whereas addTask and
					// both resource methods also pass the other object.
					getDAOTasks().remove(task.getDataObject());
				}
			}, this);

			EventDispatcher.getInstance().dispatch(
					new RelationEvent<Category, UniqueTask>(this, "tasks", task, EventType.DELETION));
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	// endregion

	// region Resources
	@RelationModifier(relation = "resources", operation = RelationOperation.GETTER)
	public Set<SimpleResource> getResources() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOResources(), SimpleResource.class);
	}

	public Set<DAOSimpleResource> getDAOResources() {
		return getDataObject().getResources();
	}

	@RelationModifier(relation = "resources", operation = RelationOperation.ADD)
	public void addResource(final SimpleResource resource) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResources().add(resource.getDataObject());
				}
			}, this, resource);
			// Listeners get the category, the relation name "resources" and the added resource.
			EventDispatcher.getInstance().dispatch(new RelationEvent<Category, SimpleResource>(this, "resources", resource,
					EventType.CREATION));
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "resources", operation = RelationOperation.REMOVE)
	public void removeResource(final SimpleResource resource) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResources().remove(resource.getDataObject());
				}
			}, this, resource);
			EventDispatcher.getInstance().dispatch(new RelationEvent<Category, SimpleResource>(this, "resources", resource,
					EventType.DELETION));
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	// endregion

	@Override
	public boolean isUsed() {
		// Either a linked task or a linked resource makes the category used.
		if (!this.getTasks().isEmpty())
			return true;
		if (!this.getResources().isEmpty())
			return true;
		return false;
	}
}
