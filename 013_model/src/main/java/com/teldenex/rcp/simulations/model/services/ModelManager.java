package com.teldenex.rcp.simulations.model.services;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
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
import com.teldenex.rcp.simulations.model.services.preferences.PreferenceManager;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * The ModelManager<br/>
 * It is used as a bridge to access the model
 */
public class ModelManager {

	private static final Logger logger = Logger.getLogger(ModelManager.class);
	/**
	 * This is created on the first getInstance call. Whichever overload runs first decides the
	 * factory for the rest of the run.
	 */
	private static ModelManager singleton = null;
	private final IModelFactory factory;

	/**
	 * getFactory
	 * 
	 * @return the factory to use to access the model
	 */
	private static IModelFactory getFactory() {

		// A new retriever is built on each call, but getInstance only calls this while the
		// singleton is unset.
		return new RCPModelRetriever().retrieveModelFactory();
	}

	/**
	 * getInstance
	 * 
	 * @return the ModelManager singleton
	 */
	public static ModelManager getInstance() {

		if (singleton == null) {

			// If no transport plugin supplies a factory, the stored factory is null, and every
			// delegating getter then throws NullPointerException.
			singleton = new ModelManager(getFactory());
		}
		return singleton;
	}

	/**
	 * getInstance
	 * 
	 * @param retriever
	 * @return the ModelManager singleton
	 */
	public static ModelManager getInstance(final ModelRetriever retriever) {

		// Once the singleton exists, the given retriever is ignored and never consulted.
		if (singleton == null) {

			singleton = new ModelManager(retriever.retrieveModelFactory());
		}
		return singleton;
	}

	/**
	 * Constructor
	 * 
	 * @param factory
	 */
	private ModelManager(final IModelFactory factory) {
		super();
		this.factory = factory;
		// This logs "null" when no factory was found.
		logger.info("IModelFactory, factory : " + factory);
	}

	/**
	 * getContextFactory
	 * 
	 * @return the factory to access contexts
	 */
	public ContextFactory getContextFactory() {
		return this.factory.getContextFactory();
	}

	/**
	 * getInitialContext
	 * 
	 * @return the first context existing
	 */
	public static Context getInitialContext() {

		// Only the first Base among the top-level contexts is used. Null is returned when there
		// are no contexts, no Base, or the sub-context cannot be created.
		ContextFactory contextFactory = getInstance().getContextFactory();
		List<AbstractContext> contexts = contextFactory.getContexts().getChildren();
		if (!contexts.isEmpty()) {

			Base innerContext = null;
			// Any later Base entries are skipped.
			for (AbstractContext context : contexts) {

				if (context instanceof Base) {

					innerContext = (Base) context;
					break;
				}
			}
			if (innerContext == null) {

				return null;
			}
			Context context = innerContext.getInnerContext();
			// The first call on a Base with no children creates one sub-context named "SiM". Later
			// calls then return that same child.
			if (innerContext.getChildren().isEmpty()) {

				try {

					Context subContext = contextFactory.createContext(context);
					subContext.setName("SiM");
					innerContext.addChild(subContext);
				} catch (final ModelException e) {

					// A creation failure is printed and reported as null, not rethrown.
					e.printStackTrace();
					return null;
				}
			}
			// The cast assumes the Base's first child is a Context. Any other type throws
			// ClassCastException.
			return (Context) innerContext.getChildren().get(0);
		}
		return null;
	}

	/**
	 * getJobManager
	 * 
	 * @return a job manager whth which jobs can be run
	 */
	public JobManager getJobManager() {
		return this.factory.getJobManager();
	}

	/**
	 * Retrieve the requirement factory, to create and access requirements
	 * 
	 * @return RequirementFactory to create and access requirements
	 */
	public RequirementFactory getRequirementFactory() {
		return this.factory.getRequirementFactory();
	}

	/**
	 * getResourceFactory
	 * 
	 * @return the resource factory, to create and access resources
	 */
	public ResourceFactory getResourceFactory() {
		return this.factory.getResourceFactory();
	}

	/**
	 * getCalendarFactory
	 * 
	 * @return the calendar factory, to create and access calendars
	 */
	public CalendarFactory getCalendarFactory() {
		return this.factory.getCalendarFactory();
	}

	/**
	 * getCategoryFactory
	 * 
	 * @return CategoryFactory the factory to create and access categories
	 */
	public CategoryFactory getCategoryFactory() {
		return this.factory.getCategoryFactory();
	}

	/**
	 * getSkillFactory
	 * 
	 * @return the skill factory, to create and access skills
	 */
	public SkillFactory getSkillFactory() {
		return this.factory.getSkillFactory();
	}

	/**
	 * getTaskFactory
	 * 
	 * @return the task factory, to create and access tasks
	 */
	public TaskFactory getTaskFactory() {
		return this.factory.getTaskFactory();
	}

	/**
	 * getCoefficientFactory
	 * 
	 * @return CoefficientFactory, to create and access coefficients
	 */
	public CoefficientFactory getCoefficientFactory() {
		return this.factory.getCoefficientFactory();
	}

	/**
	 * getProgressFactory
	 * 
	 * @return the progress factory
	 */
	public ProgressFactory getProgressFactory() {
		return this.factory.getProgressFactory();
	}

	/**
	 * getUserFactory
	 * 
	 * @return the user factory, factory to get and create users
	 */
	public UserFactory getUserFactory() {
		return this.factory.getUserFactory();
	}

	/**
	 * getUtilities
	 * 
	 * @return access to utilities
	 */
	public Utilities getUtilities() {
		return this.factory.getUtilities();
	}

	/**
	 * getSchedulingOptionsFactory
	 * 
	 * @return the scheduling options factory
	 */
	public SchedulingOptionsFactory getSchedulingOptionsFactory() {
		return this.factory.getSchedulingOptionsFactory();
	}

	/**
	 * getPreferenceManager
	 * 
	 * @return the preference manager
	 */
	public PreferenceManager getPreferenceManager() {
		// This does not go through the factory; the preference manager is its own singleton.
		return PreferenceManager.getInstance();
	}

	/**
	 * getServicesHelper
	 * 
	 * @return services helper
	 */
	public ServicesHelper getServicesHelper() {
		return this.factory.getServicesHelper();
	}
}
