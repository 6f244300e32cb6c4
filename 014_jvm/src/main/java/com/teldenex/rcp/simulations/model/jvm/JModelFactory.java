/*
 * Implements IModelFactory by building one instance of each model factory in the constructor and
 * returning those same instances from the getters, so every caller shares them. The utilities come
 * from the JUtilities singleton, and the services helper is created once per factory. Only the job
 * manager is created lazily on first request, wrapping the facade job manager obtained through
 * JUtilities. If that creation fails, the error is logged and null is returned, and the next call
 * tries again.
 */
package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.rcp.simulations.model.jvm.factory.JCalendarFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JCategoryFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JCoefficientFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JContextFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JProgressFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JRequirementFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JResourceFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JSchedulingOptionsFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JSkillFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JTaskFactory;
import com.teldenex.rcp.simulations.model.jvm.factory.JUserFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.JobManager;
import com.teldenex.rcp.simulations.model.services.ServicesHelper;
import com.teldenex.rcp.simulations.model.services.Utilities;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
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
import com.teldenex.services.facade.exception.ServiceException;

import org.apache.log4j.Logger;

public class JModelFactory implements IModelFactory {

	/**
	 * Used here only to log failures while creating the job manager.
	 */
	private static final Logger logger = Logger.getLogger(JModelFactory.class);
	/**
	 * List of Factory
	 */
	private final ContextFactory contextFactory;
	private final TaskFactory taskFactory;
	private final ResourceFactory resourceFactory;
	private final RequirementFactory requirementFactory;
	private final SkillFactory skillFactory;
	private final CalendarFactory calendarFactory;
	private final CoefficientFactory coefficientFactory;
	private final CategoryFactory categoryFactory;
	private final Utilities utilities;
	private final SchedulingOptionsFactory schedulingOptionsFactory;
	private final UserFactory userFactory;
	private final ProgressFactory progressFactory;
	
	/**
	 * Not final because it is filled on the first successful getJobManager call; it stays null
	 * while creation keeps failing.
	 */
	private JobManager jobManager;
	private final JServicesHelper servicesHelper;

	/**
	 * Every factory except the job manager is created here, so the getters below never return null
	 * for them and never build new instances.
	 */
	public JModelFactory() {
		this.taskFactory = new JTaskFactory();
		this.contextFactory = new JContextFactory();
		this.resourceFactory = new JResourceFactory();
		this.requirementFactory = new JRequirementFactory();
		this.skillFactory = new JSkillFactory();
		this.calendarFactory = new JCalendarFactory();
		this.coefficientFactory = new JCoefficientFactory();
		this.schedulingOptionsFactory = new JSchedulingOptionsFactory();
		this.categoryFactory = new JCategoryFactory();
		this.progressFactory = new JProgressFactory();
		this.userFactory = new JUserFactory();

		// Holds the shared JUtilities singleton, so this factory and any other code using
		// JUtilities see the same utilities object.
		this.utilities = JUtilities.getInstance();
		// JServicesHelper's constructor is package-private, which allows it to be created here
		// from the same package.
		this.servicesHelper = new JServicesHelper();
	}

	@Override
	public TaskFactory getTaskFactory() {
		return taskFactory;
	}

	@Override
	public ContextFactory getContextFactory() {
		return contextFactory;
	}

	@Override
	public Utilities getUtilities() {
		return utilities;
	}

	/**
	 * Lazily wraps the facade job manager from JUtilities' factory. A ServiceException while
	 * obtaining it, or a ModelException when it is null, is logged and null is returned. Because
	 * the field then stays null, every later call retries the creation.
	 */
	@Override
	public JobManager getJobManager() {
		if(jobManager == null) {
			try {
				jobManager = new JJobManager(JUtilities.getInstance().getFactory().getJobManager());
			} catch (ModelException e) {
				logger.error(e);
			} catch (ServiceException e) {
				logger.error(e);
			}
		}
		return jobManager;
	}

	@Override
	public ResourceFactory getResourceFactory() {
		return resourceFactory;
	}

	@Override
	public SkillFactory getSkillFactory() {
		return skillFactory;
	}

	@Override
	public RequirementFactory getRequirementFactory() {
		return requirementFactory;
	}

	@Override
	public CalendarFactory getCalendarFactory() {
		return calendarFactory;
	}

	@Override
	public SchedulingOptionsFactory getSchedulingOptionsFactory() {
		return this.schedulingOptionsFactory;
	}

	@Override
	public CoefficientFactory getCoefficientFactory() {
		return this.coefficientFactory;
	}

	@Override
	public CategoryFactory getCategoryFactory() {
		return this.categoryFactory;
	}

	@Override
	public ProgressFactory getProgressFactory() {
		return this.progressFactory;
	}

	@Override
	public ServicesHelper getServicesHelper() {
		return servicesHelper;
	}

	@Override
	public UserFactory getUserFactory() {
		return userFactory;
	}
}
