/*
 * Adapts a core planning context to the public Context service interface by holding the core
 * object and turning each call into core calls. Read methods wrap core objects into facade objects
 * through FACTORY and return them in fresh collections. Write methods unwrap the facade argument
 * to its inner core object and run the change inside a Store.process transaction, mapping failures
 * to service exceptions. Scheduling, cloning, commit, update and difference methods build core job
 * folders and wrap them in FacadeJobFolder with a Convertor, so callers see facade results. Every
 * method reads the single shared context field, which breakCoreReferences clears.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.facade.service.convert.ResultConverter;
import com.teldenex.services.core.facade.service.job.FacadeJobFolder;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.mo.remote.Commit;
import com.teldenex.services.core.mo.remote.Synchro;
import com.teldenex.services.core.mo.remote.Update;
import com.teldenex.services.core.planner.MultiScheduler;
import com.teldenex.services.core.planner.OmniScheduler;
import com.teldenex.services.core.planner.FilteredResetCapacityScheduler;
import com.teldenex.services.core.planner.ResetCapacityScheduler;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.Scheduler;
import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.services.core.planner.SchedulerFactory;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.planner.TaskSchedulingConfig;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.ResultStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.Configuration;
import com.teldenex.services.core.util.ContextList;
import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ContextResult;
import com.teldenex.services.facade.MultiPlanner;
import com.teldenex.services.facade.OmniPlanner;
import com.teldenex.services.facade.PlannerResults;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.ResetCapacityPlanner;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourceAchievementCluster;
import com.teldenex.services.facade.ResourcePlanner;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskConstraintLink;
import com.teldenex.services.facade.TaskPlanner;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.config.TaskPlannerConfig;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.persistence.enums.TaskNature;
import com.teldenex.services.persistence.exception.PersistenceException;
import com.teldenex.services.core.manager.io.PfdExportManagerImpl;
import com.teldenex.services.core.manager.io.PfdImportManagerImpl;
import com.teldenex.services.manager.io.PfdExportManager;
import com.teldenex.services.manager.io.PfdImportManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Facade over one core context; most methods cast their facade arguments to the matching Facade*
 * class, so passing an object from another implementation throws ClassCastException.
 */
public class FacadeContext extends FacadeAbstractContext implements Context {

	/**
	 * Core context that every method reads or changes; it is also handed to the superclass
	 * constructor, and breakCoreReferences sets it to null, after which any method that
	 * dereferences it without a prior check throws NullPointerException.
	 */
	private com.teldenex.services.core.bo.context.Context context;

	/**
	 * Private, so instances cannot be built with new outside this class; the same core object is
	 * kept both here and in the superclass.
	 */
	private FacadeContext(com.teldenex.services.core.bo.context.Context coreContext) {
		super(coreContext);
		context = coreContext;
	}

	/**
	 * Builds facade tasks from getAllChildren of the TASK root container rather than getChildren
	 * as getTaskRoots does, and copies them into a new HashSet so that facade objects that are
	 * equal collapse into one entry and changes to the set do not reach the context.
	 */
	@Override
	public Set<Task> getTasks() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		return new HashSet<Task>(FACTORY.createFacadeTasks(context.getRootContainer(TaskNature.TASK).getAllChildren()));
	}

	/**
	 * Returns only the tasks returned by getChildren of the TASK root container, each wrapped by
	 * the factory; the caller owns the returned set.
	 */
	@Override
	public Set<Task> getTaskRoots() {
		FacadeUtils.checkObject(context, "context");
		return new HashSet<Task>(FACTORY.createFacadeTasksList(context
				.getRootContainer(TaskNature.TASK).getChildren()));
	}

	/**
	 * Wraps the context's resource roots into facade resources; like the other getters, the result
	 * is a new set detached from the context.
	 */
	@Override
	public Set<Resource> getResourceRoots() {
		FacadeUtils.checkObject(context, "context");
		return new HashSet<Resource>(FACTORY.createFacadeResources(context.getResourceRoots()));
	}

	/**
	 * Exposes the context's internal links as facade constraint links, again in a fresh HashSet.
	 */
	@Override
	public Set<TaskConstraintLink> getLinks() {
		FacadeUtils.checkObject(context, "context");
		return new HashSet<TaskConstraintLink>(FACTORY.createFacadeLinks(context.getInternalLinks()));
	}

	/**
	 * Moves a task under the TASK root container and binds it to this context in one transaction,
	 * so a task that belongs to another parent is first detached from it.
	 */
	@Override
	public void addTaskRoot(Task task) throws ServiceException {
		final com.teldenex.services.core.bo.task.Task tsk = ((FacadeTask) task).getInnerTask();
		final RootContainer rc = context.getRootContainer(TaskNature.TASK);
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					// Detach from the old parent before adding to the root container, so the task
					// is never left listed as a child of two parents at once.
					if (tsk.getParent() != null) {
						com.teldenex.services.core.bo.task.Task p = tsk.getParent();
						p.removeChild(tsk);
						tsk.setParent(null);
					}
					rc.addChildren(new com.teldenex.services.core.bo.task.Task[] { tsk });
					// The context is set after the task is in the container, so the container and
					// the task agree on membership when the transaction ends.
					tsk.setContext(context);
				}
			}, context, tsk);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Adds a resource as a context root: the context registers it and the resource's context is
	 * updated first, then any former parent link is cut so the resource stands as a root.
	 */
	@Override
	public void addResourceRoot(Resource r) throws ServiceException {
		final AbstractResource res = ((FacadeResource) r).getInnerResource();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.addResource(res);
					res.updateContext(context);
					if (res.getParent() != null) {
						AbstractResource cr = res.getParent();
						cr.removeChild(res);
						res.setParent(null);
					}
				}
			}, context, res);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Takes a task out of the TASK root container and clears both its parent and its context link
	 * inside one transaction; the task object itself is not deleted here.
	 */
	@Override
	public void removeTaskRoot(Task task) throws ServiceException {
		final com.teldenex.services.core.bo.task.Task tsk = ((FacadeTask) task).getInnerTask();
		final RootContainer rc = context.getRootContainer(TaskNature.TASK);
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					rc.removeChild(tsk);
					tsk.setParent(null);
					tsk.setContext(null);
				}
			}, context, tsk);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Unregisters the resource from the context and clears its context through
	 * updateContext(null); its parent link is left as it is.
	 */
	@Override
	public void removeResourceRoot(Resource resource) throws ServiceException {
		final AbstractResource res = ((FacadeResource) resource).getInnerResource();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.removeResource(res);
					res.updateContext(null);
				}
			}, context, res);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public DateMidnight getEndDate() {
		return context.getEndDate();
	}

	@Override
	public DateMidnight getStartDate() {
		return context.getStartDate();
	}

	/**
	 * A CoreException from the core setter is reported as a DATABASE_WRITE technical error;
	 * setStartDate below follows the same mapping.
	 */
	@Override
	public void setEndDate(DateMidnight date) throws ServiceException {
		try {
			context.setEndDate(date);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public void setStartDate(DateMidnight date) throws ServiceException {
		try {
			context.setStartDate(date);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public com.teldenex.services.core.bo.context.Context getInnerObject() {
		return context;
	}

	/**
	 * Returns null when the context has no scheduler yet; otherwise the stored scheduler is cast
	 * to ResourceScheduler, which throws ClassCastException if another kind of scheduler was
	 * stored.
	 */
	@Override
	public ResourcePlanner getLastPlanner() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		Scheduler scheduler = context.getScheduler();
		if (scheduler == null) {
			return null;
		}
		return new FacadeResourcePlanner((ResourceScheduler) scheduler);
	}

	@Override
	public DateTime getCreationDate() {
		return context.getCreationDate();
	}

	@Override
	public SchedulingConfiguration getSchedulingConfiguration() {
		return FACTORY.createFacadeSchedulingConfig(context.getSchedulingConfig());
	}

	/**
	 * Reports only what the core context says about having a scheduling config;
	 * getSchedulingConfiguration above wraps the config through the factory whatever its value.
	 */
	@Override
	public boolean isSchedulingConfiguration() {
		return context.isSchedulingConfig();
	}

	/**
	 * Wraps the core context's container as a facade BaseContext.
	 */
	@Override
	public BaseContext getContainer() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		return FACTORY.createFacadeBaseContext(context.getContainer());
	}

	/**
	 * Clones the context inside a ResultStoreTransaction so the copy is created and stored in one
	 * step; results and resourceValidationInjection are passed unchanged to CloneFactory.clone.
	 */
	@Override
	public Context createClone(final boolean results, final boolean resourceValidationInjection)
			throws ServiceException, SynchronizationException {
		FacadeUtils.checkObject(context);
		try {
			com.teldenex.services.core.bo.context.Context clone = Store
					.process(new ResultStoreTransaction<com.teldenex.services.core.bo.context.Context>() {
						@Override
						public com.teldenex.services.core.bo.context.Context run() throws CoreException {
							return CloneFactory.clone(context, results, resourceValidationInjection);
						}
					});
			return FACTORY.createFacadeContext(clone);
		} catch (Exception e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/**
	 * Returns a job that creates the clone later instead of cloning now; the Convertor lets the
	 * FacadeJobFolder expose the core context produced by the job as a facade Context.
	 */
	@Override
	public Job<Context> createCloneJob(boolean results, boolean resourceValidationInjection)
			throws SynchronizationException {
		FacadeUtils.checkObject(context);
		JobFolder<com.teldenex.services.core.bo.context.Context> cloneJob = CloneFactory.createCloneJob(
				context, results, resourceValidationInjection);
		Convertor<com.teldenex.services.core.bo.context.Context, Context> c =
				new Convertor<com.teldenex.services.core.bo.context.Context, Context>() {
			@Override
			public Context to(com.teldenex.services.core.bo.context.Context e) {
				return FACTORY.createFacadeContext(e);
			}
		};
		FacadeJobFolder<Context, com.teldenex.services.core.bo.context.Context> facadeJob
		= new FacadeJobFolder<Context, com.teldenex.services.core.bo.context.Context>(cloneJob, c);
		return facadeJob;
	}

	/**
	 * The superclass clears its own reference first, then this class drops its copy; after this,
	 * the checkObject guards and the null field are all that stand between callers and the
	 * released core object.
	 */
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		context = null;
	}

	@Override
	public boolean isLock() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		return context.isLock();
	}

	/**
	 * Lock changes go straight to the core context; a CoreException there surfaces as
	 * StorageException.
	 */
	@Override
	public void setLock(boolean value) throws StorageException, SynchronizationException {
		FacadeUtils.checkObject(context);
		try {
			context.setLock(value);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * A null config clears the context's scheduling config; any other value must be a
	 * FacadeSchedulingConfig, whose inner core object is stored.
	 */
	@Override
	public void setSchedulingConfiguration(SchedulingConfiguration config) throws StorageException {
		try {
			if (config == null) {
				context.setSchedulingConfig(null);
			} else {
				context.setSchedulingConfig(((FacadeSchedulingConfig) config).getInnerObject());
			}
		} catch (CoreException e) {
			throw new StorageException(e);
		}

	}

	// *************************************************************************************************************************** //
	// Other Reference ( Coefficients , Skills , Categories , Schedules )
	// *************************************************************************************************************************** //

	@Override
	public Set<Coefficient> getCoefficientRoots() {
		return new HashSet<Coefficient>(FACTORY.createFacadeCoefficients(
				NodeUtils.filterRoots(context.getCoefficients())));
	}

	/**
	 * Schedule roots come already filtered from the core context, so no filterRoots call is needed
	 * here.
	 */
	@Override
	public Set<AbstractSchedule> getScheduleRoots() {
		return new HashSet<AbstractSchedule>(FACTORY.createFacadeAbstractSchedules(context.getScheduleRoots()));
	}

	/**
	 * Skill level sets have no tree, so all of them are returned unfiltered.
	 */
	@Override
	public Set<SkillLevelSet> getSkillLevelSets() {
		return new HashSet<SkillLevelSet>(FACTORY.createFacadeSkillLevelSets(context.getSkillLevelSets()));
	}

	@Override
	public Set<AbstractSkill> getSkillRoots() {
		return new HashSet<AbstractSkill>(FACTORY.createFacadeSkills(NodeUtils.filterRoots(context.getSkills())));
	}

	/**
	 * Registers the coefficient with the context and links it back, then cuts any parent link so
	 * it is listed as a root; all steps share one transaction and the usual exception mapping.
	 */
	@Override
	public void addCoefficientRoot(Coefficient coeff) throws ServiceException {
		final com.teldenex.services.core.bo.coefficient.Coefficient res = ((FacadeCoefficient) coeff).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.addCoefficient(res);
					res.setContext(context);
					if (res.getParent() != null) {
						com.teldenex.services.core.bo.coefficient.Coefficient cr = res.getParent();
						cr.removeChild(res);
						res.setParent(null);
					}
				}
			}, context, res);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Schedules are added and linked to the context without any parent handling.
	 */
	@Override
	public void addScheduleRoot(AbstractSchedule schedule) throws ServiceException {
		final com.teldenex.services.core.bo.schedule.AbstractSchedule res = ((FacadeAbstractSchedule) schedule).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.addSchedule(res);
					res.setContext(context);
				}
			}, context, res);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Registers a skill level set and links it back to this context in one transaction.
	 */
	@Override
	public void addSkillLevelSet(SkillLevelSet levelSet) throws ServiceException {
		final com.teldenex.services.core.bo.skill.SkillLevelSet res = ((FacadeSkillLevelSet) levelSet).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.addSkillLevelSet(res);
					res.setContext(context);
				}
			}, context, res);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Adds the skill to the context's skills, then detaches it from any former parent so that
	 * filterRoots in getSkillRoots will report it.
	 */
	@Override
	public void addSkillRoot(AbstractSkill skill) throws ServiceException {
		final com.teldenex.services.core.bo.skill.AbstractSkill res = ((FacadeAbstractSkill) skill).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.addSkills(res);
					if (res.getParent() != null) {
						com.teldenex.services.core.bo.skill.AbstractSkill cr = res.getParent();
						cr.removeChild(res);
						res.setParent(null);
					}
				}
			}, context, res);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Removing a coefficient unregisters it from the context and clears its context link; children
	 * and parent links are not touched here, and the same holds for the next removal methods.
	 */
	@Override
	public void removeCoefficientRoot(Coefficient coeff) throws ServiceException {
		final com.teldenex.services.core.bo.coefficient.Coefficient tsk = ((FacadeCoefficient) coeff).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.removeCoefficient(tsk);
					tsk.setContext(null);
				}
			}, context, tsk);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public void removeScheduleRoot(AbstractSchedule schedule) throws ServiceException {
		final com.teldenex.services.core.bo.schedule.AbstractSchedule tsk = ((FacadeAbstractSchedule) schedule).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.removeSchedule(tsk);
					tsk.setContext(null);
				}
			}, context, tsk);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public void removeSkillLevelSet(SkillLevelSet levelSet) throws ServiceException {
		final com.teldenex.services.core.bo.skill.SkillLevelSet tsk = ((FacadeSkillLevelSet) levelSet).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.removeSkillLevelSet(tsk);
					tsk.setContext(null);
				}
			}, context, tsk);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public void removeSkillRoot(AbstractSkill skill) throws ServiceException {
		final com.teldenex.services.core.bo.skill.AbstractSkill tsk
		= ((FacadeAbstractSkill) skill).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.removeSkill(tsk);
					tsk.setContext(null);
				}
			}, context, tsk);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Category roots follow the coefficient pattern: register, link back to the context, then
	 * detach from any former parent.
	 */
	@Override
	public void addCategoryRoot(AbstractCategory category) throws ServiceException {
		final com.teldenex.services.core.bo.category.AbstractCategory res = ((FacadeAbstractCategory) category).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.addCategory(res);
					res.setContext(context);
					if (res.getParent() != null) {
						com.teldenex.services.core.bo.category.AbstractCategory cr = res.getParent();
						cr.removeChild(res);
						res.setParent(null);
					}
				}
			}, context, res);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}

	}

	@Override
	public Set<AbstractCategory> getCategoryRoots() {
		return new HashSet<AbstractCategory>(FACTORY.createFacadeCategories(
				NodeUtils.filterRoots(context.getCategories())));
	}

	/**
	 * Unregisters the category and clears its context link inside one transaction.
	 */
	@Override
	public void removeCategoryRoot(AbstractCategory category) throws ServiceException {
		final com.teldenex.services.core.bo.category.AbstractCategory tsk
		= ((FacadeAbstractCategory) category).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.removeCategory(tsk);
					tsk.setContext(null);
				}
			}, context, tsk);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Looks up the task in this context that context.getMatchingTask pairs with the given one and
	 * wraps it; the unchecked cast to E throws ClassCastException at the caller if the factory's
	 * facade type differs from E.
	 */
	@Override
	public <E extends Task> E getMatchingTask(E task) {
		Assert.notNull(task);
		FacadeTask ft = (FacadeTask) task;
		return (E) FACTORY.createFacadeTask(context.getMatchingTask(ft.getInnerObject()));
	}

	/**
	 * Same lookup pattern as getMatchingTask, applied to categories; a null argument is rejected
	 * by Assert.notNull before any cast.
	 */
	@Override
	public <E extends AbstractCategory> E getMatchingCategory(E task) {
		Assert.notNull(task);
		FacadeAbstractCategory fc = (FacadeAbstractCategory) task;
		return (E) FACTORY.createFacadeAbstractCategory(context.getMatchingCategory(fc.getInnerObject()));
	}

	/**
	 * Resource counterpart of getMatchingTask; the argument must be a FacadeResource.
	 */
	@Override
	public <E extends Resource> E getMatchingResource(E resource) {
		Assert.notNull(resource);
		FacadeResource ft = (FacadeResource) resource;
		return (E) FACTORY.createFacadeResource(context.getMatchingResource(ft.getInnerObject()));
	}

	/**
	 * Returns null when the context holds no scheduler data, otherwise wraps the data together
	 * with this context so results can be read against it.
	 */
	@Override
	public PlannerResults getLastResults() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		SchedulerData ssd = context.getSchedulerData();
		if (ssd == null) {
			return null;
		}
		return new FacadePlannerResults(ssd, context);
	}

	/**
	 * Copies the wrapped sessions into a new ArrayList, keeping the order returned by the core
	 * context.
	 */
	@Override
	public List<ProgressSession> getProgressSessions() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		List<com.teldenex.services.core.bo.progress.ProgressSession> list = context.getProgressSessions();
		return new ArrayList<ProgressSession>(FACTORY.createFacadeProgressSessionsList(list));
	}

	/**
	 * Here a CoreException is reported as StorageException, while any other failure,
	 * PersistenceException included, becomes CoreRuntimeException.
	 */
	@Override
	public void removeProgressSession(ProgressSession session) throws StorageException, SynchronizationException {
		FacadeUtils.checkObject(context);
		final com.teldenex.services.core.bo.progress.ProgressSession tp = ((FacadeProgressSession) session).getInnerObject();
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					context.removeProgressSession(tp);
					tp.setContext(null);
				}
			}, context, tp);
		} catch (CoreException e) {
			throw new StorageException(e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public Interval getProgressInterval() {
		return context.getProgressInterval();
	}

	/**
	 * Same steps as addTaskRoot but aimed at the TEMPLATE root container, so templates and tasks
	 * live under separate roots of the same context.
	 */
	@Override
	public void addTemplateRoot(Task task) throws ServiceException {
		final com.teldenex.services.core.bo.task.Task tsk = ((FacadeTask) task).getInnerTask();
		final RootContainer rc = context.getRootContainer(TaskNature.TEMPLATE);
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					if (tsk.getParent() != null) {
						com.teldenex.services.core.bo.task.Task p = tsk.getParent();
						p.removeChild(tsk);
						tsk.setParent(null);
					}
					rc.addChildren(new com.teldenex.services.core.bo.task.Task[] { tsk });
					tsk.setContext(context);
				}
			}, context, tsk);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Lists the direct children of the TEMPLATE root container as facade tasks.
	 */
	@Override
	public Set<Task> getTemplateRoots() {
		return new HashSet<Task>(FACTORY.createFacadeTasksList(context.getRootContainer(TaskNature.TEMPLATE).getChildren()));
	}

	/**
	 * Mirror of removeTaskRoot for the TEMPLATE container: remove from the container, then clear
	 * parent and context.
	 */
	@Override
	public void removeTemplateRoot(Task task) throws ServiceException {
		final com.teldenex.services.core.bo.task.Task tsk = ((FacadeTask) task).getInnerTask();
		final RootContainer rc = context.getRootContainer(TaskNature.TEMPLATE);
		try {
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					rc.removeChild(tsk);
					tsk.setParent(null);
					tsk.setContext(null);
				}
			}, context, tsk);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * Asks the core context to unload its data; a CoreException surfaces as a checked
	 * ServiceException.
	 */
	@Override
	public void unloadData() throws ServiceException, SynchronizationException {
		FacadeUtils.checkObject(context);
		try {
			context.unload();
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Builds, without running, a resource scheduling job over the context's scheduling config; the
	 * session may be null, in which case the scheduler gets a null progress session.
	 */
	@Override
	public Job<ResourcePlanner> createResourceSchedulingJob(ProgressSession session) {
		// A missing config is a usage error, reported before any work as IllegalStateException.
		if (context.getSchedulingConfig() == null) {
			throw new IllegalStateException("No config set");
		}
		com.teldenex.services.core.bo.progress.ProgressSession ps = null;
		if (session != null) {
			ps = ((FacadeProgressSession) session).getInnerObject();
		}
		SchedulingConfig config = context.getSchedulingConfig();
		// When the configuration property scheduler.slicer.forced is true (default false), day
		// granularity and a fixed slicer are set on the config before the scheduler is built, so
		// the forced values win over the stored ones.
		if (Configuration.getBooleanProperty("scheduler.slicer.forced", false)) {
			try {
				config.setGranularity(TimeUnit.DAY);
				config.setSlicer(new Slicer(24, new int[] { 9, 12, 14, 17 }));
			} catch (CoreException e) {
				// ignored: scheduling goes on with whatever settings were applied
			}
		}
		// The scheduler is created from the context, the possibly forced config and the optional
		// session; its job folder is wrapped so the finished Scheduler is exposed as a
		// FacadeResourcePlanner.
		ResourceScheduler scheduler = SchedulerFactory.createResourceScheduler(context, config, ps);
		JobFolder<Scheduler> job = scheduler.getSchedulingJob();
		Convertor<Scheduler, ResourcePlanner> c = new Convertor<Scheduler, ResourcePlanner>() {
			@Override
			public ResourcePlanner to(Scheduler e) {
				return new FacadeResourcePlanner((ResourceScheduler) e);
			}
		};
		Job<ResourcePlanner> pjob = new FacadeJobFolder<ResourcePlanner, Scheduler>(job, c);
		return pjob;
	}

	/**
	 * Reset capacity scheduling takes no progress session; the converter wraps the finished
	 * scheduler in FilteredResetCapacityScheduler before exposing it as a planner.
	 */
	@Override
	public Job<ResetCapacityPlanner> createResetCapacitySchedulingJob() {
		if (context.getSchedulingConfig() == null) {
			throw new IllegalStateException("No config set");
		}
		ResetCapacityScheduler scheduler = SchedulerFactory.createResetCapacityScheduler(context,
				context.getSchedulingConfig());
		JobFolder<Scheduler> job = scheduler.getSchedulingJob();
		Convertor<Scheduler, ResetCapacityPlanner> c = new Convertor<Scheduler, ResetCapacityPlanner>() {
			@Override
			public ResetCapacityPlanner to(Scheduler e) {
				return new FacadeResetCapacityPlanner(new FilteredResetCapacityScheduler((ResetCapacityScheduler) e));
			}
		};
		return new FacadeJobFolder<ResetCapacityPlanner, Scheduler>(job, c);
	}

	/**
	 * Needs at least one solution indicator, checked before the config check, so an empty
	 * indicators array fails even when a config is set.
	 */
	@Override
	public Job<MultiPlanner> createMultiSchedulingJob(ProgressSession session, SolutionIndicator... indicators) {
		Assert.lengthAtLeast(indicators, 1, "One indicator needed at least");
		if (context.getSchedulingConfig() == null) {
			throw new IllegalStateException("No config set");
		}
		com.teldenex.services.core.bo.progress.ProgressSession ps = null;
		if (session != null) {
			ps = ((FacadeProgressSession) session).getInnerObject();
		}
		MultiScheduler scheduler = SchedulerFactory.createMultiScheduler(context, context.getSchedulingConfig(),
				ps, indicators);
		JobFolder<Scheduler> job = scheduler.getSchedulingJob();
		Convertor<Scheduler, MultiPlanner> c = new Convertor<Scheduler, MultiPlanner>() {
			@Override
			public MultiPlanner to(Scheduler e) {
				return new FacadeMultiPlanner((MultiScheduler) e);
			}
		};
		Job<MultiPlanner> pjob = new FacadeJobFolder<MultiPlanner, Scheduler>(job, c);
		return pjob;
	}

	/**
	 * Like createMultiSchedulingJob but also passes solutionsCount to the factory unchanged, with
	 * no range check here.
	 */
	@Override
	public Job<OmniPlanner> createOmniSchedulingJob(ProgressSession session, int solutionsCount,
			SolutionIndicator... indicators) {
		Assert.lengthAtLeast(indicators, 1, "One indicator needed at least");
		if (context.getSchedulingConfig() == null) {
			throw new IllegalStateException("No config set");
		}
		com.teldenex.services.core.bo.progress.ProgressSession ps = null;
		if (session != null) {
			ps = ((FacadeProgressSession) session).getInnerObject();
		}
		OmniScheduler scheduler = SchedulerFactory.createOmniScheduler(context, context.getSchedulingConfig(), ps,
				solutionsCount, indicators);
		JobFolder<Scheduler> job = scheduler.getSchedulingJob();
		Convertor<Scheduler, OmniPlanner> c = new Convertor<Scheduler, OmniPlanner>() {
			@Override
			public OmniPlanner to(Scheduler e) {
				return new FacadeOmniPlanner((OmniScheduler) e);
			}
		};
		Job<OmniPlanner> pjob = new FacadeJobFolder<OmniPlanner, Scheduler>(job, c);
		return pjob;
	}

	/**
	 * Task scheduling uses a TaskSchedulingConfig derived from the given planner config with
	 * containersDurationStorage false; the context's own scheduling config is needed only when the
	 * planner config selects no tasks.
	 */
	@Override
	public Job<TaskPlanner> createTaskSchedulingJob(TaskPlannerConfig config, ProgressSession session) {
		Assert.notNull(config);
		com.teldenex.services.core.bo.progress.ProgressSession ps = null;
		if (session != null) {
			ps = ((FacadeProgressSession) session).getInnerObject();
		}
		TaskSchedulingConfig tsc = createTaskSchedulingConfig(config, false);
		Scheduler scheduler = SchedulerFactory.createTaskScheduler(context, tsc, ps);
		JobFolder<Scheduler> job = scheduler.getSchedulingJob();
		Convertor<Scheduler, TaskPlanner> c = new Convertor<Scheduler, TaskPlanner>() {
			@Override
			public TaskPlanner to(Scheduler e) {
				return new FacadeTaskPlanner((TaskScheduler) e);
			}
		};
		Job<TaskPlanner> pjob = new FacadeJobFolder<TaskPlanner, Scheduler>(job, c);
		return pjob;
	}

	/**
	 * Same as createTaskSchedulingJob except containersDurationStorage is true and the container
	 * duration scheduler is used; its result is still exposed as a TaskPlanner, so it must be a
	 * TaskScheduler.
	 */
	@Override
	public Job<TaskPlanner> createContainerDurationSchedulingJob(TaskPlannerConfig config, ProgressSession session) {
		Assert.notNull(config);
		com.teldenex.services.core.bo.progress.ProgressSession ps = null;
		if (session != null) {
			ps = ((FacadeProgressSession) session).getInnerObject();
		}
		TaskSchedulingConfig tsc = createTaskSchedulingConfig(config, true);
		Scheduler scheduler = SchedulerFactory.createContainerDurationScheduler(context, tsc, ps);
		JobFolder<Scheduler> job = scheduler.getSchedulingJob();
		Convertor<Scheduler, TaskPlanner> c = new Convertor<Scheduler, TaskPlanner>() {
			@Override
			public TaskPlanner to(Scheduler e) {
				return new FacadeTaskPlanner((TaskScheduler) e);
			}
		};
		Job<TaskPlanner> pjob = new FacadeJobFolder<TaskPlanner, Scheduler>(job, c);
		return pjob;
	}

	/**
	 * Wraps whatever session the core context returns for the given date.
	 */
	@Override
	public ProgressSession getProgressSession(DateMidnight date) throws SynchronizationException {
		FacadeUtils.checkObject(context);
		return FACTORY.createFacadeProgressSession(context.getProgressSession(date));
	}

	@Override
	public boolean isPlanned() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		return context.isPlanned();
	}

	/**
	 * Skills may also be a resource's inner role: in that case the owning resource is matched in
	 * this context and the matched resource's inner role is returned, otherwise the skill itself
	 * is matched.
	 */
	@Override
	public <E extends AbstractSkill> E getMatchingSkill(E skill) {
		Assert.notNull(skill);
		FacadeAbstractSkill fas = (FacadeAbstractSkill) skill;
		if (fas instanceof FacadeSimpleResource.FacadeInnerRole) {
			FacadeSimpleResource.FacadeInnerRole fir = (FacadeSimpleResource.FacadeInnerRole) fas;
			// The role's owning resource must be a FacadeSimpleResource; its inner SimpleResource
			// is the key used by getMatchingResource.
			SimpleResource rs = ((FacadeSimpleResource) fir.getResource()).getInnerObject();
			FacadeSimpleResource set = FACTORY.createFacadeSimpleResource(context.getMatchingResource(rs));
			return (E) set.getInnerRole();
		} else {
			return (E) FACTORY.createFacadeSkill(context.getMatchingSkill(
					fas.getInnerObject()));
		}
	}

	/**
	 * Delegates to the core context and reports a CoreException as ServiceException.
	 */
	@Override
	public void removeTaskProgressions() throws ServiceException {
		try {
			context.removeTaskProgressions();
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Wraps the cluster returned by getValidResourceAchievementCluster in a new facade object on
	 * every call.
	 */
	@Override
	public ResourceAchievementCluster getResourceAchievementCluster() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		return new FacadeResourceAchievementCluster(context.getValidResourceAchievementCluster());
	}

	@Override
	public boolean isMaster() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		return context.isMaster();
	}

	/**
	 * Commit, getUpdateJob and getDifferenceJob share one shape: a core operation over this
	 * context creates a job producing a ContextList, and ResultConverter turns that list into the
	 * ContextResult seen by callers.
	 */
	@Override
	public Job<ContextResult> getCommitJob() throws ServiceException {
		Commit commit = new Commit(context);
		JobFolder<ContextList> job = commit.createJob();
		FacadeJobFolder<ContextResult, ContextList> folder
		= new FacadeJobFolder<ContextResult, ContextList>(job, new ResultConverter());
		return folder;
	}

	@Override
	public Job<ContextResult> getUpdateJob() throws ServiceException {
		Update update = new Update(context);
		JobFolder<ContextList> job = update.createJob();
		FacadeJobFolder<ContextResult, ContextList> folder
		= new FacadeJobFolder<ContextResult, ContextList>(job, new ResultConverter());
		return folder;
	}

	/**
	 * The interval is passed as given; a CoreException becomes ServiceException.
	 */
	@Override
	public void removeOccurrences(Interval itv) throws ServiceException {
		try {
			context.removeOccurrences(itv);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}
	
	/**
	 * Unlike removeOccurrences, a null interval is rejected by Assert.notNull before the core
	 * context is reached.
	 */
	@Override
	public void createOccurrences(Interval interval) throws ServiceException {
		Assert.notNull(interval);
		try {
			context.createOccurrences(interval);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Uses Synchro instead of Commit or Update, with the same ResultConverter for the result.
	 */
	@Override
	public Job<ContextResult> getDifferenceJob() throws ServiceException {
		Synchro synchro = new Synchro(context);
		JobFolder<ContextList> job = synchro.createJob();
		FacadeJobFolder<ContextResult, ContextList> folder
		= new FacadeJobFolder<ContextResult, ContextList>(job, new ResultConverter());
		return folder;
	}

	// *************************************************************************************************************************** //
	// Utilities
	// *************************************************************************************************************************** //

	private TaskSchedulingConfig createTaskSchedulingConfig(TaskPlannerConfig config,
			boolean containersDurationStorage) {
		Assert.notNull(config);
		Set<com.teldenex.services.core.bo.task.Task> projects = new HashSet<com.teldenex.services.core.bo.task.Task>();
		// Null and empty selections are treated alike; for example an empty selection with a
		// config whose task map has 3 keys gives 3 projects.
		if (config.getSelection() != null && !config.getSelection().isEmpty()) {
			for (Task pt : config.getSelection()) {
				projects.add(((FacadeTask) pt).getInnerObject());
			}
		} else {
			// With no selection and no stored config there is nothing to schedule, so this is
			// reported as IllegalStateException.
			if (context.getSchedulingConfig() == null) {
				throw new IllegalStateException("Impossible to retrieve project selection");
			}
			projects.addAll(context.getSchedulingConfig().getTaskMap().keySet());
		}
		// Granularity, scheduling interval and timeline flag come from the planner config, the
		// storage flag from the caller, and the projects from the steps above.
		return new TaskSchedulingConfig(config.getGranularity(), config.getSchedulingInterval(), config.isTimeline(),
				containersDurationStorage, projects);
	}

	/**
	 * Reloads the core context through the persistence wrapper; a CoreException becomes
	 * StorageException.
	 */
	@Override
	public void refresh() throws StorageException, SynchronizationException {
		FacadeUtils.checkObject(context);
		try {
			PersistenceWrapper.getWrapper().refreshObject(context);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Both this context and the challenger are checked, and the challenger must be a FacadeContext
	 * so its core object can be handed to the core replaceWith.
	 */
	@Override
	public void replaceWith(Context challenger) throws ServiceException, SynchronizationException {
		FacadeUtils.checkObject(context);
		Assert.notNull(challenger);
		com.teldenex.services.core.bo.context.Context cc = ((FacadeContext) challenger).getInnerObject();
		FacadeUtils.checkObject(cc);
		try {
			context.replaceWith(cc);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Forwards to isLockOnChildByAnotherUser on the core context.
	 */
	@Override
	public boolean isLockOnChild() throws SynchronizationException {
		FacadeUtils.checkObject(context);
		return context.isLockOnChildByAnotherUser();
	}

	@Override
	public void markAsSaved() {
	}

	/**
	 * A CoreException from the core setter becomes StorageException, as for setLock.
	 */
	@Override
	public void setCreationDate(DateTime date) throws SynchronizationException, StorageException {
		FacadeUtils.checkObject(context);
		try {
			context.setCreationDate(date);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Creates an import manager bound to this core context and the given bytes; the data is passed
	 * on as is.
	 */
	@Override
	public PfdImportManager createPfdImportManager(byte[] data) {
		FacadeUtils.checkObject(context, "context");
		return new PfdImportManagerImpl(context, data);
	}

	/**
	 * Creates an export manager bound to this core context.
	 */
	@Override
	public PfdExportManager createPfdExportManager() {
		FacadeUtils.checkObject(context, "context");
		return new PfdExportManagerImpl(context);
	}
}
