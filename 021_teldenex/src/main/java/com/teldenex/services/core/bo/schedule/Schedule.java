/*
 * Extends the schedule node with two relations held in the data object: a set of tasks and a set
 * of resources. Each add or remove changes the matching set inside a StoreTransaction processed
 * with this schedule and the other object. It then dispatches a RelationEvent naming the relation,
 * marked CREATION or DELETION, and any failure comes back as CoreException. Subclasses supply
 * whether the schedule is cyclic and its quantity curve for a profile, and isUsed reports whether
 * either set holds anything.
 */
package com.teldenex.services.core.bo.schedule;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.event.EventDispatcher;
import com.teldenex.services.core.event.EventType;
import com.teldenex.services.core.event.RelationEvent;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;
import com.teldenex.biz.model.schedule.ModelSchedule;

@MDClass(abbreviation = "Scd")
public abstract class Schedule
		extends AbstractSchedule
		implements ModelSchedule
{
	/**
	 * The same object given to the superclass, kept with its narrower type so tasks and resources
	 * can be reached.
	 */
	private final DAOSchedule dao;

	public Schedule(final DAOSchedule dao)
	{
		super( dao );
		this.dao = dao;
	}

	/**
	 * The superclass also calls getDataObject, so it receives this object too.
	 */
	@Override
	public DAOSchedule getDataObject()
	{
		return dao;
	}

	private Set<DAOTask> getDAOTasks()
	{
		return getDataObject().getTasks();
	}

	@RelationModifier(relation = "tasks", operation = RelationOperation.GETTER)
	public Set<Task> getTasks()
	{
		// Wrapped again on each call; being a set, a task added twice appears once.
		return PersistenceWrapper.getWrapper().wrapAs( getDAOTasks(), Task.class );
	}

	@RelationModifier(relation = "tasks", operation = RelationOperation.ADD)
	public void addTask(final Task task) throws CoreException
	{
		// Checked before the try block, so the IllegalArgumentException is not wrapped in
		// CoreException.
		if (task == null)
			throw new IllegalArgumentException( "Task can not be null" );

		try
		{
			final StoreTransaction trx =
			new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					getDAOTasks().add( task.getDataObject() );
				}
			};

			Store.process( trx, this, task );

			// The event is sent only after the store succeeds, and it is sent even when the task
			// was already in the set.
			EventDispatcher.getInstance()
					.dispatch( new RelationEvent<>( this, "tasks", task, EventType.CREATION ) );

		}
		catch (final Exception e)
		{
			// The message names the task by name and id and this schedule by id.
			throw new CoreException( "Exception when adding task " + task.getName() + " (" + task.getId() + ") to " +
					this.getId(), e );
		}
	}

	@RelationModifier(relation = "tasks", operation = RelationOperation.REMOVE)
	public void removeTask(final Task task) throws CoreException
	{
		try
		{
			final StoreTransaction trx =
			new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					getDAOTasks().remove( task.getDataObject() );
				}
			};

			Store.process( trx, this, task );

			// A DELETION event is sent even if the task was not in the set.
			EventDispatcher.getInstance()
					.dispatch(
							new RelationEvent<>( this, "tasks", task, EventType.DELETION ) );
		}
		catch (final Exception e)
		{
			throw new CoreException( e );
		}
	}

	private Set<DAOResource> getDAOResources()
	{
		return getDataObject().getResources();
	}

	@RelationModifier(relation = "resources", operation = RelationOperation.GETTER)
	public Set<AbstractResource> getResources()
	{
		return PersistenceWrapper.getWrapper().wrapAs( getDAOResources(), AbstractResource.class );
	}

	@RelationModifier(relation = "resources", operation = RelationOperation.ADD)
	public void addResource(final AbstractResource abstractResource) throws CoreException
	{
		try
		{
			final StoreTransaction trx =
			new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					getDAOResources().add( abstractResource.getDataObject() );
				}
			};

			Store.process( trx, this, abstractResource );

			// The CREATION event follows the store, even for a resource already in the set.
			EventDispatcher.getInstance()
					.dispatch(
							new RelationEvent<>( this, "resources", abstractResource,
									EventType.CREATION ) );
		}
		catch (final Exception e)
		{
			throw new CoreException( e );
		}
	}

	@RelationModifier(relation = "resources", operation = RelationOperation.REMOVE)
	public void removeResource(final AbstractResource abstractResource) throws CoreException
	{
		try
		{
			final StoreTransaction trx =
			new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					getDAOResources().remove( abstractResource.getDataObject() );
				}
			};

			Store.process( trx, this, abstractResource );

			EventDispatcher.getInstance()
					.dispatch(
							new RelationEvent<>( this, "resources", abstractResource,
									EventType.DELETION ) );
		}
		catch (final Exception e)
		{
			throw new CoreException( e );
		}
	}

	protected abstract boolean isCyclic();

	public abstract QuantityCurve getQuantityCurve(CurveProfile profile);

	/**
	 * Return true if the schedule has currently resource or tasks in it
	 * 
	 * @return true if the schedule holds at least one task or resource
	 */
	public boolean isUsed()
	{
		// Resources are read only when there are no tasks.
		if (!getTasks().isEmpty())
			return true;

		if (!getResources().isEmpty())
			return true;

		return false;
	}
}
