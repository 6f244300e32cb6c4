/*
 * Builds core SchedulingConfig objects for planning. One path makes a broad default covering every
 * project and simple resource of a context; the other makes a config scoped to a single project.
 * Both create the config through DomainFactory, then fill in granularity, resource use, the
 * scheduling interval, and per-task and per-resource options. The project-scoped path also adds a
 * fixed list of three sort priorities through setPriorities.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.enums.PriorityType;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.HashMap;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.Period;

public class PlannerOptionsFactory {

	/**
	 * Create default planning operation parameters suitable for most of cases
	 */
	public SchedulingConfig createDefaultSchedulingConfig(Context context) throws CoreException {
	    SchedulingConfig planner = DomainFactory.createSchedulingConfig();

	    planner.setGranularity(TimeUnit.DAY);

	    // The config starts with an empty period-to-granularity map rather than leaving that map
	    // unset.
	    planner.setPeriodGranularities(new HashMap<Period, TimeUnit>());
	    planner.setTimeLine(true);
	    planner.setUsingResources(true);
	    
	    try {
            // The interval runs from midnight today to the same day two years later. If the setter
            // rejects it with ValidationException, the config keeps no interval and creation still
            // succeeds.
            planner.setSchedulingInterval(new Interval(new DateMidnight(), new DateMidnight().plusYears(2)));
	    } catch (ValidationException e) {
	        // the scheduling interval is left unset if rejected
	    }

	    // Only SimpleResource entries get a resource option; other AbstractResource kinds in the
	    // context are skipped.
	    for (AbstractResource resource : context.getResources()) {
	        if (resource instanceof SimpleResource) {
	            planner.createResourceOption((SimpleResource) resource);
	        }
	    }

	    for (Project project : context.getProjects()) {
	        planner.createTaskOption(project);
	    }

	    return planner;
	}

	/**
	 * Creating a planner ready for operation
	 * 
	 * @throws ValidationException 
	 * @throws CoreException 
	 */
	public SchedulingConfig createPlanner(Project project, TimeUnit granularity,
	        SchedulingMode schedulingMode, boolean resources) throws CoreException, ValidationException {
	    
	    // Unlike the default config, this one uses the createSchedulingConfig(false) variant of
	    // the factory.
	    SchedulingConfig planner = DomainFactory.createSchedulingConfig(false);
		
		/*
		 * Link planner to project using the option : all planner operation
		 * will plan the task for this project
		 */
	    planner.createTaskOption(project);
		
		/*
		 * Apply planning and granularity parameter
		 */
	    planner.setGranularity(granularity);
	    planner.setUsingResources(resources);
	    // The interval comes from the project. A ValidationException raised here propagates to the
	    // caller instead of being swallowed as it is in the default config.
	    planner.setSchedulingInterval(project.getInterval());
		
		/*
		 * Apply default values
		 */
	    setPriorities(planner);

	    // In INFINITE_CAPACITY mode no resource options are added at all. Any other mode,
	    // including null, adds one option for each SimpleResource that NodeUtils.getChildren
	    // returns for each resource root, with its flag set to true.
	    if (schedulingMode != SchedulingMode.INFINITE_CAPACITY) {
			/*
			 * Add resources belonging to the context
			 */
	        
	        for (AbstractResource r : project.getContext().getResourceRoots()) {
	            for (SimpleResource res : NodeUtils.getChildren(r, true, SimpleResource.class)) {
	                planner.createResourceOption(res);
	            }
	        }
	    }
		
		return planner;
	}

	/**
	 * Adds three ascending priorities in a fixed order: earliest start date, then margin, then
	 * name, each built as a new Priority from DomainFactory.
	 */
	private void setPriorities(SchedulingConfig planner) throws CoreException {
		Priority p = DomainFactory.createPriority();
		p.setAscending(true);
		p.setPriorityType(PriorityType.EARLIEST_START_DATE);
		planner.addPriority(p);
		p = DomainFactory.createPriority();
		p.setAscending(true);
		p.setPriorityType(PriorityType.MARGIN);
		planner.addPriority(p);
		p = DomainFactory.createPriority();
		p.setAscending(true);
		p.setPriorityType(PriorityType.NAME);
		planner.addPriority(p);
	}
}
