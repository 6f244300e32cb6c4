/*
 * Creates facade tasks, projects, folders, milestones, matching rules and constraint links by
 * asking DomainFactory for a core object and wrapping it through FacadeObject.FACTORY, and answers
 * lookups and counts through QueryCaller. Creation failures reported as CoreException become
 * ServiceTechnicalException with DATABASE_WRITE, except for matching rules, which become a plain
 * ServiceException. Link creation is the involved path: it checks arguments and duplicates first,
 * then builds and wires the link inside a callback given to Store.process together with both
 * tasks.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.transaction.ResultStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.util.GraphUtils;
import com.teldenex.services.facade.MatchingRule;
import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskConstraintLink;
import com.teldenex.services.facade.TaskGroup;
import com.teldenex.services.facade.exception.LogicalError;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceLogicalException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.factory.TaskFactory;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Duration;

public class FacadeTaskFactory implements TaskFactory {

	public ProjectTask createProject(boolean persistent) throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeProjectTask(DomainFactory.createProjectTask(persistent));
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	public RecurrentTask createRecurrentTask() throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeRecurrentTask(DomainFactory.createRecurrentTask());
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	public SingleTask createSingleTask(boolean persistent) throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeSingleTask(DomainFactory.createSingleTask(persistent));
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	public TaskGroup createTaskGroup(boolean persistent) throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeTaskGroup(DomainFactory.createTaskGroup(persistent));
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	public TaskConstraintLink createTaskConstraintLink(Task source, Task destination) throws ServiceException {
		// Null arguments are reported as LogicalError.ARGUMENT_NULL rather than through Assert, so
		// callers get a ServiceLogicalException.
		if(source == null || destination == null) {
			throw new ServiceLogicalException(LogicalError.ARGUMENT_NULL);
		}
		
		// Both arguments must be FacadeTask instances; the core tasks are kept in final locals so
		// the transaction callback below can use them.
		final com.teldenex.services.core.bo.task.Task src = ((FacadeTask)source).getInnerTask();
		final com.teldenex.services.core.bo.task.Task dest = ((FacadeTask)destination).getInnerTask();
		
		// A direct link already running from source to destination is refused before any
		// transaction starts.
		if (source.isImmediatePredecessorOf(destination)) {
			throw new ServiceLogicalException(LogicalError.LINK_ALREADY_EXIST);
		}
		final com.teldenex.services.core.bo.task.TaskConstraintLink link;
		try {
			// The link is created and wired inside the callback, and both tasks are passed to
			// Store.process with it; the value returned by run becomes link.
			link = Store.process(new ResultStoreTransaction<com.teldenex.services.core.bo.task.TaskConstraintLink> () {
				@Override
				public com.teldenex.services.core.bo.task.TaskConstraintLink run() throws PersistenceException, CoreException, ValidationException {
					com.teldenex.services.core.bo.task.TaskConstraintLink tcl = DomainFactory.createTaskConstraintLink();
					// The ends are set first, then every new link gets zero lag, progress 1.0 and
					// END_TO_START, and is finally added to the source task's source links and the
					// destination's dest links.
					tcl.updateEnds(src, dest);
					tcl.setLag(new org.joda.time.Duration(0));
					tcl.setProgress(1.0d);
					tcl.updatePrecedenceType(TaskLink.END_TO_START);
					src.addSourceLink(tcl);
					dest.addDestLink(tcl);
					return tcl;
				}
			}, src, dest);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch(IllegalArgumentException e) {
			// An IllegalArgumentException raised anywhere in the transaction is reported as a
			// graph cycle; the last catch wraps every other exception, checked ones such as
			// CoreException and ValidationException included, in the unchecked
			// CoreRuntimeException.
			throw new ServiceLogicalException(LogicalError.GRAPH_CYCLE);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
		return FacadeObject.FACTORY.createFacadeLink(link);
	}
	public Task retrieveTaskById(String id) {
		return FacadeObject.FACTORY.createFacadeTask(QueryCaller.getInstance().getObject(com.teldenex.services.core.bo.task.Task.class,id));
	}
	public ProjectFolder createProjectFolder(boolean persistent) throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeProjectFolder(DomainFactory.createProjectFolder(persistent));
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}
	public long getSingleTaskCount() {
		return QueryCaller.getInstance().getCount(com.teldenex.services.core.bo.task.SingleTask.class);
	}
	public long getProjectCount() {
		return QueryCaller.getInstance().getCount(Project.class);
	}
	public Milestone createMilestone() throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeMilestone(DomainFactory.createMilestone());
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}
	public boolean isCycleIfLinked(Task from, Task to) {
		Assert.notNull(from, "Dource task");
		Assert.notNull(to, "Dest. task");
		// Delegates to GraphUtils.isCycle with the two core tasks; nothing is created or changed.
		return GraphUtils.isCycle(((FacadeTask)from).getInnerObject(), ((FacadeTask)to).getInnerObject());
	}
	public MatchingRule createMatchingRule(boolean persistent) throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeMatchingRule(DomainFactory.createRequirementMatchingRule(persistent));
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}
	public Set<Task> getTasksByField(String field, String value) {
		// The query result is wrapped as facade tasks and copied into a new HashSet before
		// Stat.returned sees it.
		return Stat.returned(new HashSet<Task>(FacadeObject.FACTORY.createFacadeTasks(QueryCaller.getInstance().getTasks(field, value))));
		
	}
}
