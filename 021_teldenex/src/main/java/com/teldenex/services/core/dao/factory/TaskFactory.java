/*
 * Builds the task-tree domain objects (single tasks, milestones, groups, projects, folders,
 * recurrent tasks and their occurrences, costs, incomes and root containers) through
 * DomainFactory, then wires each one to its parent container or owning task. Task creators set the
 * name and, when a parent is given, add the new task to it; a null parent leaves the task
 * detached. Durations given in days become Joda Durations through TimeUnit.DAY. Only occurrence
 * creation runs inside a Store transaction; every other creator changes the objects directly.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.Income;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.TaskCost;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.ResultStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;
import com.teldenex.services.persistence.enums.TaskNature;
import com.teldenex.services.core.bo.task.RootContainer;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public abstract class TaskFactory extends ModelObjectFactory<Task> {

	/**
	 * Delegates with a null name, so the task gets no name until a caller sets one.
	 */
	public static SingleTask createSingleTask(TaskContainer parent) throws CoreException, ValidationException {
		return TaskFactory.createSingleTask(null, parent);
	}
	
	public static SingleTask createSingleTask(String name, TaskContainer parent) throws CoreException, ValidationException {
		return TaskFactory.decorate(DomainFactory.createSingleTask(), name, parent);
	}
	public static Milestone createMilestone(String name, TaskContainer parent) throws CoreException, ValidationException {
		return TaskFactory.decorate(DomainFactory.createMilestone(), name, parent);
	}
	
	/**
	 * Days is a double, so fractional days are accepted; TimeUnit.DAY.length turns that count into
	 * the length the Duration is built from.
	 */
	public static SingleTask createSingleTask(String name, TaskContainer parent, double days) throws CoreException, ValidationException {
		SingleTask st = decorate(DomainFactory.createSingleTask(), name, parent);
		// The duration is set after decorate, so the task is already a child of the parent at this
		// point.
		st.setDuration(new Duration(TimeUnit.DAY.length(days)));
		return st;
	}
	
	public static TaskGroup createTaskGroup(String name, TaskContainer parent) throws CoreException, ValidationException {
		return TaskFactory.decorate(DomainFactory.createTaskGroup(), name, parent);
	}
	
	public static Project createProject(String name, TaskContainer parent) throws CoreException, ValidationException {
		return TaskFactory.decorate(DomainFactory.createProjectTask(), name, parent);
	}
	
	public static ProjectFolder createProjectFolder(String name, TaskContainer parent) throws CoreException, ValidationException {
		return TaskFactory.decorate(DomainFactory.createProjectFolder(), name, parent);
	}
	
	/**
	 * The type parameter keeps the concrete type, so callers get a SingleTask, Milestone or
	 * Project back without a cast. The name is set before the task is added to the parent.
	 */
	private static <E extends Task> E decorate(E task, String name, TaskContainer parent) throws CoreException, ValidationException {
		task.setName(name); 
		if (parent != null) {
			parent.addChildren(task);
		}
		return task;
	}
	
	/**
	 * Sets type and value before attaching; with a null task the cost is returned unattached to
	 * any task.
	 */
	public static TaskCost createTaskCost(IncomeType type, long value, Task task) throws CoreException {
		TaskCost cost = DomainFactory.createTaskCost();
		cost.setType(type);
		cost.setValue(value);
		if(task != null) {
			task.affectCost(cost);
		}
		return cost;
	}
	
	/**
	 * Same pattern as createTaskCost, but the income goes to the task through affectIncome.
	 */
	public static Income createTaskIncome(IncomeType type, long value, Task task) throws CoreException {
		Income icm = DomainFactory.createIncome();
		icm.setType(type);
		icm.setValue(value);
		if(task != null) {
			task.affectIncome(icm);
		}
		return icm;
	}
	
	/**
	 * Period, start bound and end bound are each optional and applied only when non-null: from
	 * becomes a NOT_START_BEFORE constraint, until a NOT_END_AFTER constraint. The limit type is
	 * left as DomainFactory created it.
	 */
	public static RecurrentTask createRecurrentTask(TaskContainer parent, String name, int duration, SimplePeriod period, BaseDateTime from, BaseDateTime until) throws CoreException, ValidationException {

		RecurrentTask task = DomainFactory.createRecurrentTask();

		// Duration is a whole number of days here, unlike the double used by the SingleTask
		// creator.
		task.updateDuration(new Duration(TimeUnit.DAY.length(duration)));
		task.setName(name);
	
		if(parent != null) {
			parent.addChildren(task);
		}
		
		if (period != null) {
			task.setPeriod(period);
		}
		if(from != null) {
			task.setConstraint(DateConstraint.NOT_START_BEFORE, from.toDateTime());
		}
		if(until != null) {
			task.setConstraint(DateConstraint.NOT_END_AFTER, until.toDateTime());
		}

		return task;
	}
	

	/**
	 * Unlike createRecurrentTask, all three of period, from and until must be non-null, and the
	 * limit type is set to INTERVAL.
	 */
	public static RecurrentTask createIntervalRecurrentTask(TaskContainer parent, String name, int duration, SimplePeriod period, BaseDateTime from, BaseDateTime until) throws CoreException, ValidationException {
		Assert.notNull(period, from, until);

		RecurrentTask task = TaskFactory.createRecurrentTask(parent, name, duration);
		task.updateDuration(new Duration(TimeUnit.DAY.length(duration)));
		
		task.setConstraint(DateConstraint.NOT_START_BEFORE, from.toDateTime());
		task.setConstraint(DateConstraint.NOT_END_AFTER, until.toDateTime());
		
		task.setLimitType(RecurrenceLimitType.INTERVAL);
		task.setPeriod(period);

		return task;
	}
	

	/**
	 * Builds through createPersistentObject and sets only duration, name and parent; period,
	 * constraints and limit type are left to the caller.
	 */
	private static RecurrentTask createRecurrentTask(TaskContainer parent, String name, int duration) throws CoreException, ValidationException {
		RecurrentTask task = DomainFactory.createPersistentObject(RecurrentTask.class);
		task.updateDuration(new Duration(TimeUnit.DAY.length(duration)));
		task.setName(name);
		if(parent != null) {
			parent.addChildren(task);
		}
		return task;
	}
	
	/**
	 * The occurrence is built inside the run method of a ResultStoreTransaction given to
	 * Store.process, together with the task. The occurrence and the task are linked in both
	 * directions.
	 */
	public static Occurrence createOccurrence(final RecurrentTask task, final DateMidnight start, final DateMidnight end) throws CoreException {
		try {
			return Store.process(new ResultStoreTransaction<Occurrence>("Adding occurence on recurrent task '" + task + "'") {
	
				@Override
				public Occurrence run() throws PersistenceException, CoreException, ValidationException {
					Occurrence occurrence = DomainFactory.createOccurrence();
					occurrence.setStartDate(start);
					occurrence.setEndDate(end);
					occurrence.setRecurrentTask(task);
					task.addOccurence(occurrence);
					return occurrence;
				}
			}, task);
		} catch (Exception e) {
			// Any exception, whether raised by Store.process or inside run, is wrapped in a
			// CoreException.
			throw new CoreException(e);
		}
	}
	

	/**
	 * A root container of the given nature, named after it like those of a new context.
	 */
	public static RootContainer createRootContainer(TaskNature nature) throws CoreException {
		// Nature must be non-null, because its toString supplies the name.
		RootContainer rc = DomainFactory.createRootContainer();
		rc.setName(nature.toString());
		rc.setTaskNature(nature);
		return rc;
	}
}
