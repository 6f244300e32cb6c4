/*
 * Builds scheduling configurations from a context and starts scheduling. Both methods add a
 * selected option with priority 1 for each simple resource and each project of the context, and
 * link every option to the config in both directions. launchContextPlanner first checks a
 * validation built from the config id, then adds these options to the given config and creates and
 * runs a scheduler. createDefaultSchedulingConfig instead creates a new config with day
 * granularity, resources in use and a two-year scheduling interval.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.validation.SchedulingOptionsError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.SimpleValidation;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * This factory should be used to launch the scheduling process
 * 1 - get the Context for the projects
 * 2 - create a SchedulingConfig : DomainFactory.createSchedulingConfig(), set the granularity, configure the resources
 * 3 - launch the planning job
 */
public class PlannerFactory {

    private final static Logger logger = Logger.getLogger( PlannerFactory.class );

    /**
     * Main method for creating a schedule. Needs to be populate with other parameters
     * @param context The Projects and Resources to be scheduled
     * @return The Planning, i.e. a static response to the scheduling problem
     * @throws CoreException
     */
    public TaskScheduler launchContextPlanner( Context context, SchedulingConfig config )
        throws CoreException {

        // Any validation error stops the launch before any option is added.
        Validation<SchedulingOptionsError> validation = (Validation) new SimpleValidation( config.getId() );
        if ( !validation.isEmpty() ) {
            logger.warn( new StringBuilder("Bad validation : ").append( validation ).toString() );
            // The message text is followed by the validation content and a closing parenthesis.
            throw new CoreException( new StringBuilder( String.valueOf( Messages.getString( "PlannerFactory.1" ) ) ).append( validation ).append( ")" ).toString() );
        }
        for( AbstractResource res : context.getResources() ) {
        	// Resources of other types get no option.
        	if ( res instanceof SimpleResource ) {
        		ResourceOption ro = DomainFactory.createResourceOption();
        		ro.updateResource( (SimpleResource)res );
				ro.setPriority( 1 );
				ro.setSelected( true );
				// The option is added to the config and also points back to it.
				config.addResourceOption( ro );
				ro.setSchedulingConfig( config );
        	}
        }
        for( Project project : context.getProjects() ) {
        	TaskOption po = DomainFactory.createTaskOption();
        	po.updateTask( project );
        	po.setPriority( 1 );
        	po.setSelected( true );
        	config.addTaskOption( po );
        	po.setSchedulingConfig( config );
        }
        // The scheduler is created from the context and the now populated config, and schedule is
        // called before the scheduler is returned.
        TaskScheduler scheduler = SchedulerFactory.createScheduler( context, config );
        scheduler.schedule();
        return scheduler;
    }

    public SchedulingConfig createDefaultSchedulingConfig( Context context, ProgressSession session ) throws CoreException, ValidationException {
    	SchedulingConfig config = DomainFactory.createSchedulingConfig();
    	// Day granularity and resource use are the defaults.
    	config.setGranularity( TimeUnit.DAY );
    	config.setUsingResources( true );
    	for( AbstractResource res : context.getResources() ) {
        	if ( res instanceof SimpleResource ) {
        		ResourceOption ro = DomainFactory.createResourceOption();
        		ro.updateResource( (SimpleResource)res );
				ro.setPriority( 1 );
				ro.setSelected( true );
				config.addResourceOption( ro );
				ro.setSchedulingConfig( config );
        	}
        }
        for( Project project : context.getProjects() ) {
        	TaskOption po = DomainFactory.createTaskOption();
        	po.updateTask( project );
        	po.setPriority( 1 );
        	po.setSelected( true );
        	config.addTaskOption( po );
        	po.setSchedulingConfig( config );
        }
        DateTime start = context.getCreationDate();
        // A session's end date takes precedence over the context creation date.
        if ( session != null )
        	start = session.getEndDate().toDateTime();
        if ( start == null )
        	start = new DateMidnight().toDateTime();
        // The end is two years after the start, truncated to midnight; a start in mid-afternoon
        // ends at the midnight that begins the same calendar day two years later.
        DateMidnight end = start.plusYears( 2 ).toDateMidnight(); 
        config.setSchedulingInterval( new Interval( start, end ) );
        return config;
    }
}
