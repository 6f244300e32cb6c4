package com.teldenex.rcp.simulations.model.services;

import com.teldenex.rcp.simulations.model.services.factory.CalendarFactory;
import com.teldenex.rcp.simulations.model.services.factory.CategoryFactory;
import com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;
import com.teldenex.rcp.simulations.model.services.factory.ProgressFactory;
import com.teldenex.rcp.simulations.model.services.factory.RequirementFactory;
import com.teldenex.rcp.simulations.model.services.factory.ResourceFactory;
import com.teldenex.rcp.simulations.model.services.factory.SchedulingOptionsFactory;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.factory.TaskFactory;
import com.teldenex.rcp.simulations.model.services.factory.UserFactory;

/**
 * Interface to implement in order to expose data model factories<br/>
 * It is used by the transport plugin to give third party transports the ability
 * to give access to their business data model
 */
public interface IModelFactory {

	/**
	 * Retrieve the factory to create and access categories
	 * 
	 * @return CategoryFactory the factory to create and access categories
	 */
	public CategoryFactory getCategoryFactory();

	/**
	 * Retrieve the factory to access contexts
	 * 
	 * @return the factory to access contexts
	 */
	public ContextFactory getContextFactory();

	/**
	 * Retrieve a job manager whth which jobs can be run
	 * 
	 * @return JobManager
	 */
	public JobManager getJobManager();

	/**
	 * Retrieve the requirement factory, to create and access requirements
	 * 
	 * @return RequirementFactory to create and access requirements
	 */
	public RequirementFactory getRequirementFactory();

	/**
	 * Retrieve the resource factory, to create and access resources
	 * 
	 * @return ResourceFactory, to create and access resources
	 */
	public ResourceFactory getResourceFactory();

	/**
	 * Retrieve the calendar factory, to create and access calendars
	 * 
	 * @return CalendarFactory, to create and access calendars
	 */
	public CalendarFactory getCalendarFactory();

	/**
	 * Retrieve the coefficient factory, to create and access coefficients
	 * 
	 * @return CoefficientFactory, to create and access coefficients
	 */
	public CoefficientFactory getCoefficientFactory();

	/**
	 * Retrieve the skill factory, to create and access skills
	 * 
	 * @return SkillFactory, to create and access skills
	 */
	public SkillFactory getSkillFactory();

	/**
	 * Retrieve the task factory, to create and access tasks
	 * 
	 * @return TaskFactory, to create and access tasks
	 */
	public TaskFactory getTaskFactory();

	/**
	 * Retrieve the scheduling options factory
	 * 
	 * @return ScheduligOptionsFactory
	 */
	public SchedulingOptionsFactory getSchedulingOptionsFactory();

	/**
	 * Retrieve the progress factory
	 * 
	 * @return ProgressFactory
	 */
	public ProgressFactory getProgressFactory();

	/**
	 * Retrieve the user factory, factory to get and create users
	 * 
	 * @return UserFactory
	 */
	public UserFactory getUserFactory();

	/**
	 * Retrieve access to utilities
	 * 
	 * @return Utilities
	 */
	public Utilities getUtilities();

	/**
	 * Retrieve services helper
	 * 
	 * @return ServicesHelper
	 */
	public ServicesHelper getServicesHelper();

}
