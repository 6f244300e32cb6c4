/*
 * Builds and fills a SchedulingConfig: the granularity and interval of a scheduling run, options
 * selecting which tasks and resources take part, priorities, allocation periods and ranking
 * criteria. Options are added inside a ComplexStoreTransaction run by Store.process on the config.
 * An option is created only for a task or simple resource that has none yet, so repeated adds do
 * not duplicate entries. The context-based createConfig walks the context's task and resource
 * roots, then links config and context both ways. PersistenceException and ValidationException
 * from the transactions are wrapped in CoreException.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.enums.PriorityType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.bo.planner.Criterion;
import com.teldenex.services.core.exception.CoreRuntimeException;
import org.joda.time.Period;

public abstract class SchedulingConfigFactory {

	/**
	 * Each task root is added in tree mode, and each resource root is expanded to its
	 * SimpleResource nodes by addResource. The context links are set only after all options exist.
	 */
	public static SchedulingConfig createConfig(final Context context, TimeUnit unit, DateMidnight start, DateMidnight end) throws CoreException, ValidationException {
		SchedulingConfig config = createConfig(unit, start, end);
		for (Task task: context.getTaskRoots()) {
			addTask(config, true, task);
		}
		for (AbstractResource res: context.getResourceRoots()) {
			addResource(config, res);	
		}
		context.setSchedulingConfig(config);
		config.setContext(context);
		return config;
	}

	/**
	 * The options flag decides whether the context's tasks and resources get options. Either way
	 * the interval runs from today's midnight to the same date one year later, in DAY units.
	 */
	public static SchedulingConfig createConfig(final Context context, boolean options) throws CoreException, ValidationException {
		SchedulingConfig config = null;
		if (options) {
			config = createConfig(context, TimeUnit.DAY, new DateMidnight(), new DateMidnight().plusYears(1));
		} else {
			// Without options the context overload is skipped, so the config and context are
			// linked here instead.
			config = createConfig(TimeUnit.DAY, new DateMidnight(), new DateMidnight().plusYears(1));
			config.setContext(context);
			context.setSchedulingConfig(config);
		}
		return config;
	}
	
	public static SchedulingConfig createConfig(TimeUnit unit, DateMidnight start, DateMidnight end) throws CoreException, ValidationException {
		SchedulingConfig config = DomainFactory.createSchedulingConfig();
		config.setGranularity(unit);
		// Joda's Interval throws IllegalArgumentException if end is before start.
		config.setSchedulingInterval(new Interval(start, end));
		config.setTimeLine(true);
		return config;
	}

	public static void addResource(final SchedulingConfig config, final AbstractResource... resources) throws CoreException {

		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {

					for (AbstractResource resource: resources) {
						// Only the SimpleResource nodes returned by NodeUtils.getChildren for each
						// given resource receive options.
						for (SimpleResource res: NodeUtils.getChildren(resource, false, SimpleResource.class)) {
							ResourceOption option = config.getOption(res);
							// An existing option is kept unchanged, including its selected flag.
							// So a second call neither adds a duplicate nor reselects a deselected
							// resource.
							if (option == null) {						
								option = DomainFactory.createResourceOption();
								option.updateResource(res);
								option.setSelected(true);						
								config.addResourceOption(option);
								option.setSchedulingConfig(config);
							}
						}
					}
				}
			}, config);

		} catch (PersistenceException e) {
			throw new CoreException(e);

		} catch (ValidationException e) {
			throw new CoreException(e);
		}

		
	}


	/**
	 * Defaults to tree mode, so each task is replaced by the tasks NodeUtils.getChildren returns
	 * for it.
	 */
	public static void addTask(final SchedulingConfig config, final Task... tasks) throws CoreException {
		addTask(config, true, tasks);
	}

	public static void addTask(final SchedulingConfig config, final boolean tree, final Task... tasks) throws CoreException {

		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {

					for (Task task: tasks) {
						// The set removes duplicates within one root's results; duplicates across
						// roots are caught by the getOption check below. In non-tree mode the set
						// holds only the task itself.
						Set<Task> set = new HashSet<Task>();
						if (tree) {
							set.addAll(NodeUtils.getChildren(task, false, Task.class));
						} else {
							set.add(task);
						}

						for (Task tsk: set) {
							TaskOption option = config.getOption(tsk);
							if (option == null) {						
								option = DomainFactory.createTaskOption();
								option.updateTask(tsk);
								option.setSelected(true);						
								config.addTaskOption(option);
								option.setSchedulingConfig(config);
							}
						}
					}
				}
			}, config);

		} catch (PersistenceException e) {
			throw new CoreException(e);

		} catch (ValidationException e) {
			throw new CoreException(e);
		}

	}

	//----------------------------------------------------------------------------
	// Priority
	//----------------------------------------------------------------------------

	public static Priority createPriority(SchedulingConfig config, PriorityType priority, boolean asc) throws CoreException {
		// Each call adds one more priority to the config; asc sets that priority's sort direction.
		Priority p = DomainFactory.createPersistentObject(Priority.class);
		p.setAscending(asc);
		p.setPriorityType(priority);
		config.addPriority(p);
		return p;
	}

	//----------------------------------------------------------------------------
	// Allocation periods and criteria
	//----------------------------------------------------------------------------

	public static AllocationPeriod createAllocationPeriod(TimeUnit unit, Period period) throws CoreException {
		// The period is not linked to any config; the overload below attaches it.
		AllocationPeriod ap = DomainFactory.createPersistentObject(AllocationPeriod.class);
		ap.setUnit(unit);
		ap.setPeriod(period);
		return ap;
	}

	/**
	 * The period is added to config and also returned.
	 */
	public static AllocationPeriod createAllocationPeriod(SchedulingConfig config, TimeUnit unit, Period period) throws CoreException {
		AllocationPeriod ap = createAllocationPeriod(unit, period);
		config.addAllocationPeriod(ap);
		return ap;
	}

	/**
	 * A storage failure is rethrown unchecked.
	 */
	public static Criterion createCriterion(SolutionIndicator indicator, boolean ascending) {
		// The criterion is not added to any config; the caller attaches it.
		try {
			Criterion c = DomainFactory.createPersistentObject(Criterion.class);
			c.setIndicator(indicator);
			c.setAscending(ascending);
			return c;
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}
}
