package com.teldenex.services.core.bo.context;

import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.services.persistence.enums.TaskNature;

import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * A scheduling context: it holds its own base date, resource roots, one root task tree per task
 * nature, a scheduler and its own scheduling configuration.
 */
public interface IContext extends Schedulable {

	/**
	 * Retrieve the base date of this context.
	 *
	 * @return the base date represented as datetime.
	 */
	DateMidnight getOrigin();

	/**
	 * Set a new scheduling configuration to define scheduling policies.<br>
	 * Remember that the scheduling configuration is relative only to a context.
	 * Each context can have its own scheduling configuration.
	 *
	 * @param config
	 *            - the new scheduling configuration to set
	 * @exception CoreException
	 *                if failed to set the new scheduling configuration to this
	 *                context.
	 */
	void setSchedulingConfig(SchedulingConfig config) throws CoreException;

	/**
	 * Attaches scheduler data to this context. Unlike the configuration setters, it declares no
	 * checked exception.
	 */
	void setSchedulerData(SchedulerData data);

	/**
	 * Retrieve the name of this {@link IContext}
	 *
	 * @return the context name
	 */
	String getName();

	/**
	 * Retrieve the unique id of this {@link IContext}
	 *
	 * @return the id this context
	 */
	String getId();
	
	/**
	 * Retrieve the root {@link AbstractResource}(s). A root resource has no
	 * parent {@link AbstractResource}.
	 *
	 * @return the set of {@link AbstractResource} having no parent.
	 */
	Set<AbstractResource> getResourceRoots();

	/**
	 * Retrieve a cluster containing all context blocks present on valid
	 * resources
	 *
	 * @return a cluster of all valid context blocks
	 */
	AllocationCluster getValidValidationCluster();

	/**
	 * set a scheduler to control scheduling policies. Note that a
	 * {@link ResourceScheduler} is related to a {@link IContext}
	 *
	 * @param scheduler
	 *            - the scheduler to add
	 */
	void setScheduler(ResourceScheduler scheduler);

	/**
	 * Retrieve the last date of the context project program scheduling
	 *
	 * @return the date of the context project program represented as
	 *         a datetime
	 */
	DateMidnight getEndDate();

	/**
	 * Retrieve the first date of the context project program scheduling
	 *
	 * @return the date of the context project program represented as
	 *         a datetime
	 */
	DateMidnight getStartDate();

	/**
	 * Retrieve the tree root {@link RootContainer} of a given
	 * <code>nature</code>.
	 *
	 * @param nature
	 * @return the root task tree
	 */
	RootContainer getRootContainer(TaskNature nature);

	/**
	 * Overload taking the ISchedulingConfig type. Like the SchedulingConfig overload, it throws
	 * CoreException when the configuration cannot be set on this context.
	 */
	void setSchedulingConfig(ISchedulingConfig schedulingConfig) throws CoreException;

	/***
	 * 
	 * @return the {@link BaseContext} containing this {@link IContext}. If the
	 *         current context is the base context, it is returned.
	 */
	BaseContext getBaseContext();

	/**
	 * The time span of this context as a Joda interval. This interface leaves open how it relates
	 * to getStartDate and getEndDate.
	 */
	Interval getInterval();

	/**
	 * @return the XML sequence number of the context
	 */
	long getXMLSequence();
}
