package com.teldenex.services.core.mo.clone;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.results.ContextPlanner;
import com.teldenex.services.core.bo.results.KPIValue;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.bo.results.ProgressPlanner;
import com.teldenex.services.core.bo.results.ResultAllocation;
import com.teldenex.services.core.bo.results.ResultBlock;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.user.ContextPermission;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.mo.reference.ReferenceGrouper;
import com.teldenex.services.core.mo.remote.ResourceAllocationValidation;
import com.teldenex.services.core.planner.SavedSchedulerData;
import com.teldenex.services.core.planner.StoredScheduler;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.user.CurrentUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Static entry points that each set up a CloningProcess for one use case (excluded classes,
 * per-field rules, copy count), run it and return the clones.
 */
public abstract class CloneFactory {

	/**
	 * Clones an object and all its relations recursively.
	 * 
	 * @param object
	 *            the object to clone
	 * @return the cloned object
	 */
	public static <E extends ModelObject> E clone(E object) {
		// Full recursive clone with no excluded classes, so planning results and planners are
		// copied as well.
		return new CloningProcess<E>().process(object).getObjectClone();
	}

	/**
	 * Clones a task as a template.
	 * 
	 * @param task
	 *            the task to clone
	 * @return the clone template
	 */
	public static <E extends Task> E createTemplate(E task) {
		// A template leaves out all planning results and planners, and the task data listed below.
		// ResultAllocation sits in both lists, which is harmless.
		CloningProcess<E> cp = new CloningProcess<E>();
		// Filters
		cp.addUnclonedClasses(ResultAllocation.class, ResultBlock.class,
				Planner.class, ContextPlanner.class, ProgressPlanner.class,
				KPIValue.class);
		// Uncloned task related classes
		cp.addUnclonedClasses(MatchingRule.class, TaskProgress.class,
				TaskOption.class, ResultAllocation.class);
		cp.addClassField(Task.class, "dateConstraints");
		return cp.process(task).getObjectClone();
	}

	/**
	 * Clones an object omitting certain classes
	 * 
	 * @param object
	 *            the object to clone
	 * @param filters
	 *            the classes not to clone
	 * @return the cloned object
	 */
	@SuppressWarnings("unchecked")
	public static <E extends ModelObject> E clone(E object,
			Class<? extends ModelObject>... filters) {
		CloningProcess<E> cp = new CloningProcess<E>();
		cp.addUnclonedClasses(filters);
		// proceed
		return cp.process(object).getObjectClone();
	}

	/**
	 * Simple clone collection method
	 * 
	 * @param collection
	 *            the collection to clone
	 * @return the clone list collection
	 */
	public static <E extends ModelObject> List<E> createClones(
			Collection<E> collection) {
		// Copies the input into a list so that the clones come back in the same order as the
		// input.
		List<E> daos = new ArrayList<E>(collection.size());
		for (E e : collection) {
			daos.add(e);
		}
		// A copy count of 1 yields a single list of clones.
		return new CloningProcess<E>(1).process(daos).getListClone();
	}

	/**
	 * Simple clone collection method
	 * 
	 * @param collection
	 *            the collection to clone
	 * @param nb
	 *            the number of copy to return
	 * @return the clone list collection
	 */
	public static <E extends ModelObject> List<List<E>> createClones(
			Collection<E> collection, int nb) {
		// nb is passed on as the number of copies, and one list is returned per copy.
		return new CloningProcess<E>(nb).process(new ArrayList<E>(collection))
				.getListClones();
	}

	/**
	 * Simple clone method
	 * 
	 * @param object
	 *            the object to clone
	 * @param nb
	 *            the number of copy to return
	 * @return the clone list collection
	 */
	public static <E extends ModelObject> List<E> createClones(E object, int nb) {
		// Returns nb independent clones of the same object.
		return new CloningProcess<E>(nb).process(object).getObjectClones();
	}

	public static <E extends ModelObject, F extends ModelObject> F cloneAs(
			E object, Class<F> klass) {
		// The clone is built as an instance of klass rather than the source class.
		CloneAsProcess<E, F> mp = new CloneAsProcess<E, F>(klass);
		mp.process(object);
		return mp.getMutantObject();
	}

	/**
	 * @param moderated
	 * @throws CoreException
	 */
	private static void moderate(Context moderated) throws CoreException {
		// Deletes each moderated child of the clone on which the current user lacks READ rights,
		// so the copy holds only what that user may read.
		Set<Moderated> mc = moderated.getModeratedChildren();
		for (Moderated mod : mc) {
			if (!CurrentUser.userFilter().hasRights(mod, Rights.READ)) {
				Deleter.delete(mod);
			}
		}
	}

	/**
	 * Clones a simulation
	 * 
	 * @param context
	 *            the context to clone
	 * @param results
	 *            false to shallow cloning (no profile loading on schedulers)
	 *            true to clone all the planning results and the
	 *            schedulers to the clone
	 * @return the cloned context
	 */
	public static Context clone(Context context, boolean results)
			throws CoreException {
		return clone(context, results, false);
	}

	/**
	 * Clones a simulation
	 * 
	 * @param context
	 *            the context to clone
	 * @param results
	 *            false to shallow cloning (no profile loading on schedulers)
	 *            true to clone all the planning results and the
	 *            schedulers to the clone
	 * @param rav
	 *            the resource allocation validation injection
	 * @return the cloned context
	 */
	public static Context clone(Context context, boolean results, boolean rav)
			throws CoreException {
		// Cloning process
		CloningProcess<Context> cp = createContextCloningProcess(results);
		// The clone must exist before the steps below. Moderation and resource validation run only
		// for non-root users. cloneResults always runs, even when results is false.
		Context clone = cp.process(context).getObjectClone();
		// Moderation RAV
		if (!CurrentUser.getCurrentUser().isRoot()) {
			// Removing moderated children the user has no READ right on
			moderate(clone);
			// Resource reference map Injection
			injectResourceValidations(context, clone, rav);
		}
		// Planning results processing
		cloneResults(context, results, clone, cp);
		return clone;
	}

	/**
	 * @param context
	 * @param clone
	 * @param rav
	 * @throws CoreException
	 */
	private static void injectResourceValidations(Context context,
			Context clone, boolean rav) throws CoreException {
		// Nothing happens when rav is false. The grouper pairs the original's simple resources
		// with those of the clone.
		if (rav) {
			ReferenceGrouper<SimpleResource> rg = new ReferenceGrouper<SimpleResource>(
					context.getSimpleResources(), clone.getSimpleResources());
			// Resource allocation validations
			ResourceAllocationValidation ravProcess = new ResourceAllocationValidation();
			ravProcess.addResources(rg.getMap());
			ravProcess.process();
		}
	}

	/**
	 * @param results
	 * @return
	 */
	private static CloningProcess<Context> createContextCloningProcess(
			boolean results) {
		// The container field is never copied onto the cloned context.
		CloningProcess<Context> cp = new CloningProcess<Context>();
		// The container is not cloned
		cp.overrideRule(Context.class, "container",
				CloningStrategy.CLONE_NOTHING);

		// Result allocations and blocks are always excluded here and rebuilt later in
		// cloneResults. With results true, context and progress planners are kept in the clone.
		if (results) {
			cp.addUnclonedClasses(Context.class, ContextPermission.class,
					ResultAllocation.class, ResultBlock.class);
		} else {
			cp.addUnclonedClasses(Context.class, ContextPermission.class,
					ContextPlanner.class, ProgressPlanner.class,
					ResultAllocation.class, ResultBlock.class);
		}
		cp.setNewReferences(false);
		return cp;
	}

	/**
	 * @param context
	 * @param results
	 * @param clone
	 * @param cp
	 * @throws CoreException
	 */
	private static void cloneResults(Context context, boolean results,
			Context clone, CloningProcess<Context> cp) throws CoreException {
		// The creation date and lazy-loading flag are reset whether or not results are cloned.
		clone.setCreationDate(new DateTime());
		clone.setLazyLoading(false);
		SchedulingConfig cfg = clone.getSchedulingConfig();
		// cloning schedules
		if (results && context.getScheduler() != null) {

			// Schedule
			TaskScheduler scheduler = context.getScheduler();
			// Allocations are copied by hand after the main process, so that cp can map each task,
			// requirement and resource to its clone.
			Set<TaskAllocation> set = cloneAllocations(
					scheduler.getTaskAllocations(), cp);

			// Stored scheduler
			StoredScheduler ss = new StoredScheduler(clone, cfg,
					scheduler.getDriver(), scheduler.getCurveProfileManager());
			ss.setContent(set);
			clone.setScheduler(ss);

			// Indicators
			clone.setSchedulerData(scheduler.getIndicatorProcessor());
			ss.setSchedulerData(new SavedSchedulerData(scheduler
					.getIndicatorProcessor()));
		}
		// cloning progress results
		if (results) {
			List<ProgressSession> sessions = context.getProgressSessions();
			List<ProgressSession> clones = clone.getProgressSessions();
			// Sessions are paired by index. This needs the cloned list in the same order and at
			// least as long as the original, or get(i) throws.
			for (int i = 0; i < sessions.size(); i++) {
				ProgressSession clonedSession = clones.get(i);
				// cloned result
				TaskScheduler rs = sessions.get(i).getScheduler();
				// Sessions without a scheduler keep their clone unchanged, including its
				// lazy-loading flag.
				if (rs != null) {
					Set<TaskAllocation> set = cloneAllocations(
							rs.getTaskAllocations(), cp);
					StoredScheduler ss = new StoredScheduler(clone, cfg,
							clonedSession, rs.getDriver(),
							rs.getCurveProfileManager());
					ss.setContent(set);
					ss.setSchedulerData(new SavedSchedulerData(rs
							.getIndicatorProcessor()));
					clonedSession.setScheduler(ss);
					clonedSession.setLazyLoading(false);
				}
			}
		}
	}

	/**
	 * Clones a simulation
	 * 
	 * @param context
	 *            the context to clone
	 * @param results
	 *            false to shallow cloning (no profile loading on schedulers)
	 *            true to clone all the planning results and the
	 *            schedulers to the clone
	 * @param resourceValidationInjection
	 *            the resource allocation validation injection
	 * @return the job folder to launch the clone
	 */
	public static JobFolder<Context> createCloneJob(final Context context,
			final boolean results, final boolean resourceValidationInjection) {
		// Cloning process
		final CloningProcess<Context> cp = createContextCloningProcess(results);
		// Result
		List<Job<?>> jobs = new ArrayList<Job<?>>(3);
		// clone job
		final SingleCloneJob<Context> cloneJob = new SingleCloneJob<Context>(
				cp, context);
		// The clone job must come first, because the later jobs read its result. Capacity 3 covers
		// clone, check and results.
		jobs.add(cloneJob);
		// Moderation if no root
		if (!CurrentUser.getCurrentUser().isRoot()) {
			// This check job is added only for non-root users, as in the synchronous clone.
			jobs.add(new RunnableJob("Checking clone") {
				@Override
				protected void proceed() throws Exception {
					Context clone = cloneJob.getResult();
					moderate(clone);
					injectResourceValidations(context, clone,
							resourceValidationInjection);
				}
			});
		}
		// planning results processing
		jobs.add(new RunnableJob("Processing results") {
			@Override
			protected void proceed() throws Exception {
				Context clone = cloneJob.getResult();
				cloneResults(context, results, clone, cp);
			}
		});
		JobFolder<Context> jobFolder = new JobFolder<Context>(
				"Cloning simulation", 0, jobs);
		return jobFolder;
	}

	/**
	 * @param allocations
	 * @return
	 */
	private static Set<TaskAllocation> cloneAllocations(
			Set<TaskAllocation> allocations,
			CloningProcess<? extends ModelObject> cp) {
		// New allocations copy the scalar values. Task, requirement and resource are replaced by
		// their clones from cp, and each profile allocation points back to its new task
		// allocation.
		Set<TaskAllocation> set = new HashSet<TaskAllocation>();
		for (TaskAllocation ta : allocations) {
			// Cloning allocation
			TaskAllocation cta = new TaskAllocation();
			cta.setEarlyEndDate(ta.getEarlyEndDate());
			cta.setEarlyStartDate(ta.getEarlyStartDate());
			cta.setEndDate(ta.getEndDate());
			cta.setLateEndDate(ta.getLateEndDate());
			cta.setLateStartDate(ta.getLateStartDate());
			cta.setStartDate(ta.getStartDate());
			cta.setStatus(ta.getStatus());
			// Task cloning
			cta.setTask(cp.getClone(ta.getTask()));

			// Clone profile allocations
			for (ProfileAllocation pa : ta.getProfileAllocations()) {
				// Cloning profile allocation
				ProfileAllocation cpa = new ProfileAllocation();
				cpa.setEndDate(pa.getEndDate());
				cpa.setProfileIndex(pa.getProfileIndex());
				cpa.setQuantity(pa.getQuantity());
				cpa.setRequirement(cp.getClone(pa.getRequirement()));
				cpa.setResource(cp.getClone(pa.getResource()));
				cpa.setResourceEfficiency(pa.getResourceEfficiency());
				cpa.setStartDate(pa.getStartDate());
				cpa.setTaskAllocation(cta);
				cpa.setTaskPositionStatus(pa.getTaskPositionStatus());
				cpa.setTaskQuality(pa.getTaskQuality());
				// add profile allocation to task
				cta.addProfileAllocation(cpa);
			}
			set.add(cta);
		}
		return set;
	}

	/**
	 * Clones a progress session
	 * 
	 * @param session
	 *            the session to clone
	 * @return the clone session
	 */
	public static ProgressSession clone(ProgressSession session) {
		// ProgressPlanner is excluded, so the session is copied without its planner.
		CloningProcess<ProgressSession> cp = new CloningProcess<ProgressSession>();
		cp.addUnclonedClass(ProgressPlanner.class);
		cp.process(session);
		return cp.getObjectClone();
	}

	/**
	 * Clones an object without its planning results
	 * 
	 * @param object
	 *            the object to clone
	 * @param filters
	 *            additional classes not to clone
	 * @return the clone object
	 */
	@SuppressWarnings("unchecked")
	public static <E extends ModelObject> E cloneDesc(E object,
			Class<? extends ModelObject>... filters) {
		// Excludes the same result and planner classes as createTemplate, plus the caller's
		// filters.
		CloningProcess<E> cp = new CloningProcess<E>();
		// excluded classes
		cp.addUnclonedClasses(ResultAllocation.class, ResultBlock.class,
				Planner.class, ContextPlanner.class, ProgressPlanner.class,
				KPIValue.class);
		// Given parameters filters
		cp.addUnclonedClasses(filters);
		cp.process(object);
		return cp.getObjectClone();
	}

	/**
	 * Clones only the planner data without its context
	 * 
	 * @param object
	 *            the planner to clone
	 * @return the clone object
	 */
	@SuppressWarnings("unchecked")
	public static <E extends Planner> E clonePlanner(E object) {
		// Context and ResultBlock are excluded. The planners' back references to context and
		// progress session are left unset on the clone.
		CloningProcess<E> cp = new CloningProcess<E>();
		cp.addUnclonedClasses(Context.class, ResultBlock.class);
		cp.overrideRule(ContextPlanner.class, "context",
				CloningStrategy.CLONE_NOTHING);
		cp.overrideRule(ProgressPlanner.class, "progressSession",
				CloningStrategy.CLONE_NOTHING);
		cp.process(object);
		return cp.getObjectClone();
	}

	/**
	 * Clones the fields of an object without cloning its relations
	 * 
	 * @param object
	 *            the object to clone
	 * @return the cloned object
	 */
	@SuppressWarnings("unchecked")
	public static <E extends ModelObject> E cloneFields(E object) {
		// CLONE_FIELDS copies field values only and clones no relations.
		return new CloningProcess<E>(CloningMode.CLONE_FIELDS).process(object)
				.getObjectClone();
	}

	/**
	 * Clones a scheduling config
	 * 
	 * @param config
	 *            the configuration to clone
	 * @return the clone scheduling config
	 */
	public static SchedulingConfig cloneConfig(SchedulingConfig config) {
		// Task options, resource options and the context are excluded from the copied
		// configuration.
		CloningProcess<SchedulingConfig> cp = new CloningProcess<SchedulingConfig>();
		cp.addUnclonedClasses(TaskOption.class, ResourceOption.class,
				Context.class);
		cp.process(config);
		return cp.getObjectClone();
	}
}
