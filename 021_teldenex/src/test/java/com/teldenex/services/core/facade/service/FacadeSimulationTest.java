/*
 * Builds a small simulation through the service facade before each test: a five-day week, one
 * skill, one resource with that skill and an empty project. The tests drive it through the
 * facade's jobs for read-back, scheduling, diagnosis, validation, writing and reading .pfd bytes,
 * and import of a stored 4.2 file. addTask adds tasks that require the skill, and schedule runs a
 * resource scheduling job. Many tests reach the core objects behind facade objects through
 * FacadeObject.getInnerObject to inspect scheduler state. commitsOfAFailedMove swaps Store's
 * static transaction by reflection to count commits while a refused move throws.
 */
package com.teldenex.services.core.facade.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.teldenex.biz.dataset.decode.ZipCodec;
import com.teldenex.biz.load.LoadManager;
import com.teldenex.biz.pfd.PfdUtils;
import com.teldenex.commons.DataProvider;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.KPI;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.block.CompositeResourceAchievementFilter;
import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.bo.results.ResultBlock;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.data.codec.full.ZLibCodec;
import com.teldenex.services.core.dao.factory.ResultsFactory;
import com.teldenex.services.core.facade.process.ProcessCurveStore;
import com.teldenex.services.core.finance.CashBalance;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.result.AssignmentInterval;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.facade.AbstractContext;
import com.teldenex.services.facade.CategoryFolder;
import com.teldenex.services.facade.CoefficientFolder;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.DiagnosisPlanner;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.ResetCapacityPlanner;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.ResourcePlanner;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.ServiceFacade;
import com.teldenex.services.facade.ServiceFactory;
import com.teldenex.services.facade.ServiceParameters;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.Skill;
import com.teldenex.services.facade.SkillFolder;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.config.AllocationPeriod;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.data.RequirementSkillData;
import com.teldenex.services.facade.data.ResourceSkillData;
import com.teldenex.services.facade.faq.Answer;
import com.teldenex.services.facade.faq.PredecessorsFinishedTooLateAnswer;
import com.teldenex.services.facade.faq.ResourceOnTaskQuestion;
import com.teldenex.services.facade.faq.ResourceWorkingElsewhereAnswer;
import com.teldenex.services.facade.faq.TaskStartQuestion;
import com.teldenex.services.facade.faq.UsedByOtherTaskAnswer;
import com.teldenex.services.manager.gantt.ValidationManager;
import com.teldenex.services.persistence.TacticalTransaction;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * A simulation built through the services facade, as the JVM model builds it: read back, scheduled
 * by the process engine, diagnosed and validated; a simulation imported from an older .pfd.
 */
public class FacadeSimulationTest {

	/**
	 * Taken from the facade singleton in each setup. clearAll then empties it, so objects from an
	 * earlier test do not stay in its contexts.
	 */
	private ServiceFactory factory;

	/**
	 * The simulation every test works on, rebuilt in each setup. The schedule, skill, resource,
	 * project and any scheduling configuration all hang on it.
	 */
	private Context sim;

	/**
	 * The one skill of the setup, given both to Ann and to every requirement addTask creates, so
	 * each task asks for what Ann has.
	 */
	private Skill java;

	/**
	 * The only resource in the setup: quantity 1, the week's schedule and the Java skill with a
	 * null level. Tests that need a second resource add it themselves.
	 */
	private ResourceSet ann;

	/**
	 * The root task that addTask puts every task under, so tasks are reached from the simulation
	 * as the project's children.
	 */
	private ProjectTask project;

	@Before
	public void buildSimulation() throws Exception {
		// The facade is a process-wide singleton: it is created on the first test only, and later
		// tests reuse it.
		if (ServiceFacade.getInstance() == null) {
			ServiceFacade.createInstance(new ServiceParameters() {
				public String getDatabaseConnectionURL() {
					return "";
				}

				public int getSavedPlannerCount() {
					return 1;
				}
			});
		}
		factory = ServiceFacade.getInstance().getFactory();
		// Clearing before building matters because the read-back tests take the first context they
		// find. They rely on sim being the only one.
		factory.clearAll();

		sim = factory.getContextFactory().createContext();
		sim.setName("Sim");
		StandardWeeklySchedule week = factory.getScheduleFactory().createStandardWeeklySchedule();
		week.setName("Week");
		// Capacity 1 on each of the first five days and 0 on the last two. A three-day task
		// therefore takes three working days of this week.
		week.setCapacities(new double[] { 1, 1, 1, 1, 1, 0, 0 });
		sim.addScheduleRoot(week);
		java = factory.getSkillFactory().createSkill();
		java.setName("Java");
		sim.addSkillRoot(java);
		ann = factory.getResourceFactory().createResourceSet(true);
		ann.setName("Ann");
		// A quantity of 1 means Ann works on one task at a time. The diagnosis test that names the
		// task holding the resource depends on this.
		ann.setQuantity(1);
		ann.addSchedule(week);
		// The skill is attached with a null level, and addTask's requirements give a null level
		// range, so neither side restricts by level.
		ann.addSkill(new ResourceSkillData() {
			public Skill getSkill() {
				return java;
			}

			public Level getLevel() {
				return null;
			}
		});
		sim.addResourceRoot(ann);
		project = factory.getTaskFactory().createProject(true);
		project.setName("Project");
		sim.addTaskRoot(project);
	}

	/** A single task of the project, of the given days of work, that requires the skill. */
	private SingleTask addTask(String name, int days) throws Exception {
		SingleTask task = factory.getTaskFactory().createSingleTask(true);
		task.setName(name);
		task.setDuration(Duration.standardDays(days));
		project.addChild(task);
		// Each task gets its own skill requirement with a resource max quantity of 1. Because Ann
		// has the skill, the read-back test finds her among the requirement's compatible
		// resources.
		Requirement req = factory.getRequirementFactory().createSkillRequirement(true);
		req.setResourceMaxQuantity(1);
		req.addSkill(new RequirementSkillData() {
			public Skill getSkill() {
				return java;
			}

			public Range<Level> getLevelRange() {
				return null;
			}
		});
		task.addRequirement(req);
		return task;
	}

	/**
	 * Creates the scheduling configuration, runs the scheduling job synchronously through execute,
	 * and fails the test if the job holds an exception afterwards. Tests that need special
	 * settings repeat these steps themselves.
	 */
	private ResourcePlanner schedule() throws Exception {
		factory.getContextFactory().createSchedulingConfiguration(sim, true);
		Job<ResourcePlanner> job = sim.createResourceSchedulingJob(null);
		ResourcePlanner planner = job.execute();
		assertNull(job.getException());
		return planner;
	}

	@Test
	public void simulationIsReadBackThroughTheFacade() throws Exception {
		addTask("Build", 3);

		// Looks sim up among all contexts by id instead of taking the first one. If nothing
		// matched, read stays null and the next assertion throws a NullPointerException.
		Context read = null;
		for (AbstractContext c : factory.getContextFactory().getAllContexts()) {
			if (c.getId().equals(sim.getId())) {
				read = (Context) c;
			}
		}
		assertEquals("Sim", read.getName());
		assertEquals("Week", read.getScheduleRoots().iterator().next().getName());
		assertEquals("Java", read.getSkillRoots().iterator().next().getName());
		ResourceSet res = (ResourceSet) read.getResourceRoots().iterator().next();
		assertEquals("Ann", res.getName());
		assertEquals("Week", res.getSchedules().iterator().next().getName());
		assertEquals("Java", res.getSkills().iterator().next().getSkill().getName());
		Task proj = read.getTaskRoots().iterator().next();
		SingleTask task = (SingleTask) proj.getChildren().get(0);
		assertEquals("Build", task.getName());
		assertEquals(Duration.standardDays(3), task.getDuration());
		Requirement req = task.getRequirements().iterator().next();
		assertEquals("Java", req.getSkills().iterator().next().getSkill().getName());
		// The requirement asks for Java and the read-back resource has Java, so the resource
		// appears among the requirement's compatible resources.
		assertTrue(req.getCompatibleResources().contains(res));
	}

	@Test
	public void schedulerAllocatesTheTaskOnTheResource() throws Exception {
		SingleTask build = addTask("Build", 3);

		ResourcePlanner planner = schedule();
		assertTrue(planner.getAllocatedResources().contains(ann));
		assertTrue(planner.getAllocatedTasks(ann).contains(build));
		// Three days of work on a single unit with capacity 1 per working day gives 3 standard
		// days scheduled within the scheduling interval.
		assertEquals(Duration.standardDays(3), planner.getScheduledDuration(build, planner.getSchedulingInterval()));
	}

	/** With hour scheduling, the results run to the end of the day of the task's last working hours. */
	@Test
	public void hourSchedulingKeepsTheLastDayOfTheTask() throws Exception {
		SingleTask build = addTask("Build", 3);
		// The configuration gets a Slicer before the run. Unlike schedule(), the run is not
		// checked for an exception, and the expected duration stays 3 standard days, as with day
		// scheduling.
		factory.getContextFactory().createSchedulingConfiguration(sim, true).setSlicer(new Slicer(24, new int[] { 9, 12, 14, 17 }));
		ResourcePlanner planner = sim.createResourceSchedulingJob(null).execute();
		assertEquals(Duration.standardDays(3), planner.getScheduledDuration(build, planner.getSchedulingInterval()));
	}

	/** The manual planning leaves a finished task unplanned: an unavailability can still be put on it. */
	@Test
	public void unavailabilityIsPutOnAFinishedTask() throws Exception {
		SingleTask build = addTask("Build", 3);
		build.setProgressRate(1);
		factory.getContextFactory().createSchedulingConfiguration(sim, true);
		ResetCapacityPlanner planner = sim.createResetCapacitySchedulingJob().execute();
		DateMidnight day = planner.getSchedulingInterval().getStart().toDateMidnight();
		// The unavailability spans one day, from the first day of the scheduling interval. The
		// test expects the call to return 1 for the finished task.
		assertEquals(1, planner.addUnavailability(build, day, day.plusDays(1)));
	}

	/**
	 * The engine places no piece of a task below its minimum allocation quantity, the task's own,
	 * else the run's (the preference's): the run ends, Build, whose own 12 hours Ann's days meet,
	 * is planned in pieces of 12 hours or more, and the other tasks, whose pieces would have to be
	 * of two days while Ann gives one a day, are left unplanned.
	 */
	@Test(timeout = 60000)
	public void minimumAllocationQuantityBoundsEachPieceAndTheRunEnds() throws Exception {
		// The 60-second timeout on this test is what checks that the run ends. Test, Doc and
		// Deploy get no minimum of their own.
		SingleTask build = addTask("Build", 3);
		SingleTask test = addTask("Test", 4);
		addTask("Doc", 1);
		addTask("Deploy", 2);
		// Build is linked before Test, so Test also depends on Build's planning.
		factory.getTaskFactory().createTaskConstraintLink(build, test);
		// Build's own minimum is 12 hours, passed in milliseconds. The configuration's minimum of
		// 2 days, also in milliseconds, is the one the other tasks fall back to.
		build.setMinAllocationQuantity(Duration.standardHours(12).getMillis());
		factory.getContextFactory().createSchedulingConfiguration(sim, true).setMinQuantity(Duration.standardDays(2).getMillis());
		ResourcePlanner planner = sim.createResourceSchedulingJob(null).execute();
		assertEquals(Collections.singleton(build), planner.getAllocatedTasks(ann));
		// Reaches the core scheduler behind the facade planner and the core task behind build. It
		// then checks that every profile allocation of Build is at least 12 hours, with the
		// allocation's toString as the failure message.
		for (ProfileAllocation pa : ((FacadeResourcePlanner) planner).getInnerObject().getTaskAllocation((UniqueTask) ((FacadeObject) build).getInnerObject()).getProfileAllocations())
			assertTrue(pa.toString(), pa.getQuantity() >= Duration.standardHours(12).getMillis());
	}

	@Test
	public void diagnosisNamesThePredecessorThatHoldsTheTaskBack() throws Exception {
		final SingleTask build = addTask("Build", 3);
		final SingleTask test = addTask("Test", 2);
		// Build must come before Test, so Test waits for Build's end.
		factory.getTaskFactory().createTaskConstraintLink(build, test);

		ResourcePlanner planner = schedule();
		// Test cannot start on the first day of the plan: Build, before it, is still running then
		final DateMidnight day = planner.getTaskAllocation(build).getMarginStartDate().toDateMidnight();
		// Asks why Test does not start on that day. The first answer must be a
		// PredecessorsFinishedTooLateAnswer listing exactly Build.
		Job<DiagnosisPlanner> job = planner.createDiagnosisSchedulingJob(new TaskStartQuestion() {
			public Task getTask() {
				return test;
			}

			public DateMidnight getDay() {
				return day;
			}
		});
		List<Answer> answers = job.execute().getAnswers();
		assertTrue(String.valueOf(answers), answers.get(0) instanceof PredecessorsFinishedTooLateAnswer);
		assertEquals(Arrays.asList(build), ((PredecessorsFinishedTooLateAnswer) answers.get(0)).getPredecessors());
	}

	/** Test waits for the only resource, busy on Build: the answer names Build. */
	@Test
	public void diagnosisNamesTheTaskThatHoldsTheResource() throws Exception {
		final SingleTask build = addTask("Build", 3);
		final SingleTask test = addTask("Test", 2);

		ResourcePlanner planner = schedule();
		// With no link, either task may be placed first. late is whichever does not start before
		// the other, and the expected answer names the other task.
		final SingleTask late = planner.getTaskAllocation(build).getStartDate().isBefore(planner.getTaskAllocation(test).getStartDate()) ? test : build;
		// The day asked about is the first day of the scheduling interval, when the earlier task
		// holds Ann.
		final DateMidnight day = planner.getSchedulingInterval().getStart().toDateMidnight();
		Job<DiagnosisPlanner> job = planner.createDiagnosisSchedulingJob(new TaskStartQuestion() {
			public Task getTask() {
				return late;
			}

			public DateMidnight getDay() {
				return day;
			}
		});
		List<Answer> answers = job.execute().getAnswers();
		assertTrue(String.valueOf(answers), answers.get(0) instanceof UsedByOtherTaskAnswer);
		assertEquals(Arrays.asList(late == test ? build : test), ((UsedByOtherTaskAnswer) answers.get(0)).getTasks());
	}

	/**
	 * Ann and Bob know Java and one of them does Build on its first day: asked why the other does not,
	 * the answer names the task that the resources Build could use work on.
	 */
	@Test
	public void diagnosisNamesTheTaskOfAResourceThatDoesNotWorkOnTheTask() throws Exception {
		final SingleTask build = addTask("Build", 3);
		final ResourceSet bob = factory.getResourceFactory().createResourceSet(true);
		bob.setName("Bob");
		bob.setQuantity(1);
		// Bob shares Ann's schedule and the same skill data, so both resources can do Build.
		bob.addSchedule(ann.getSchedules().iterator().next());
		bob.addSkill(ann.getSkills().iterator().next());
		sim.addResourceRoot(bob);

		ResourcePlanner planner = schedule();
		// Build needs at most one resource, so one of the two stays unallocated. idle is Ann if
		// she has no task, otherwise Bob.
		final ResourceSet idle = planner.getAllocatedTasks(ann).isEmpty() ? ann : bob;
		// The question day is Build's first day, when the other resource is working on Build.
		final DateMidnight day = planner.getTaskAllocation(build).getStartDate().toDateMidnight();
		List<Answer> answers = planner.createDiagnosisSchedulingJob(new ResourceOnTaskQuestion() {
			public SingleTask getTask() {
				return build;
			}

			public ResourceSet getResource() {
				return idle;
			}

			public DateMidnight getDay() {
				return day;
			}
		}).execute().getAnswers();
		assertTrue(String.valueOf(answers), answers.get(0) instanceof ResourceWorkingElsewhereAnswer);
		// The first answer must be a ResourceWorkingElsewhereAnswer whose task list is exactly
		// Build.
		assertEquals(Arrays.asList(build), ((ResourceWorkingElsewhereAnswer) answers.get(0)).getTasks());
	}

	/** A planner stored as result allocations, without compressed results, gives them back to its scheduler. */
	@Test
	public void plannerRebuildsItsSchedulerFromStoredAllocations() throws Exception {
		SingleTask build = addTask("Build", 3);
		// This run stores a planner on the core context. The results of that planner are then
		// removed.
		schedule();
		Planner planner = ((com.teldenex.services.core.bo.context.Context) ((FacadeObject) sim).getInnerObject()).getPlanner();
		// With the results set to null, createScheduler can only get Build's allocation from the
		// result block built below.
		planner.setResults(null);
		com.teldenex.services.core.bo.task.Task task = (com.teldenex.services.core.bo.task.Task) ((FacadeObject) build).getInnerObject();
		SimpleResource resource = (SimpleResource) ((FacadeObject) ann).getInnerObject();
		// One result block puts Ann's core resource on a result allocation of Build in this
		// planner, with null as the middle argument.
		ResultBlock block = ResultsFactory.createResultBlock(resource, null, ResultsFactory.createResultAllocation(planner, task));
		block.setCost(300);
		block.setIncome(1000);

		TaskAllocation allocation = planner.createScheduler().getTaskAllocations().iterator().next();
		assertEquals(task, allocation.getTask());
		assertEquals(resource, allocation.getProfileAllocations().get(0).getResource());
		// The rebuilt profile allocation must carry the block's cost of 300 and income of 1000 as
		// an equal CashBalance.
		assertEquals(new CashBalance(300, 1000), allocation.getProfileAllocations().get(0).getCashBalance());
	}

	/** The scheduler's curve store, cleared, still finds a task's intervals by the task's id. */
	@Test
	public void clearedCurveStoreFindsATaskById() throws Exception {
		SingleTask build = addTask("Build", 3);
		ResourceScheduler scheduler = ((FacadeResourcePlanner) schedule()).getInnerObject();
		UniqueTask task = (UniqueTask) ((FacadeObject) build).getInnerObject();
		ProcessCurveStore store = scheduler.getProcessCurveStore();
		// Both lookups below are made on the store after clear, so neither can depend on what the
		// run left in it.
		store.clear();
		Map<Coefficient, DateMidnight> dates = scheduler.getConfig().getCoefficientsApplicationDates();
		Interval interval = scheduler.getInputCurveProfile().getInterval();
		// A lookup by task object and a lookup by the id from the model's getSOId must return
		// equal interval lists for the same dates and interval.
		assertEquals(store.getTaskIntervalList(task, dates, interval),
				store.getTaskIntervalList(scheduler.getModel().getTasks().getSOId(task), dates, interval));
	}

	/**
	 * The commits of a move that fails, as Store makes them over a store with transactions: the
	 * memory store has none, so a counting one stands in for a database.
	 */
	private static int commitsOfAFailedMove(ThrowingRunnable move) throws Exception {
		// One-element arrays let the anonymous transaction below update the counters, since the
		// locals it captures must be effectively final.
		final int[] commits = { 0 };
		final boolean[] active = { false };
		// RealTransaction is loaded by name, and its PersistenceWrapper constructor is opened with
		// setAccessible, because neither is accessible from this package.
		Constructor<?> real = Class.forName("com.teldenex.services.core.transaction.RealTransaction").getDeclaredConstructor(PersistenceWrapper.class);
		real.setAccessible(true);
		Object transaction = real.newInstance(PersistenceWrapper.getWrapper());
		// Its tx field is replaced by a counting transaction. begin sets active, commit counts and
		// clears active, rollback only clears it, and secureCommit does nothing, so only plain
		// commit calls are counted.
		Field tx = transaction.getClass().getDeclaredField("tx");
		tx.setAccessible(true);
		tx.set(transaction, new TacticalTransaction() {
			public void begin() {
				active[0] = true;
			}

			public void commit() {
				commits[0]++;
				active[0] = false;
			}

			public void rollback() {
				active[0] = false;
			}

			public boolean isActive() {
				return active[0];
			}

			public void secureCommit() {
			}
		});
		// Store's static TA is swapped for the counting transaction only while the move runs. The
		// finally block restores the memory store even when assertThrows fails, so later tests
		// keep the normal store.
		Field ta = Store.class.getDeclaredField("TA");
		ta.setAccessible(true);
		Object memory = ta.get(null);
		ta.set(null, transaction);
		try {
			// The move must throw CoreRuntimeException. If it returns normally or throws another
			// type, assertThrows fails the test.
			assertThrows(CoreRuntimeException.class, move);
		} finally {
			ta.set(null, memory);
		}
		// This is the number of commits made before the throw. A result of 0 means nothing the
		// failed move did was committed.
		return commits[0];
	}

	/** A category folder moved under its own child is refused, and its detachment is not committed. */
	@Test
	public void refusedCategoryMoveCommitsNothing() throws Exception {
		// Three folders chained root to folder to child. Moving folder under child would put it
		// below itself, which is the move that is refused.
		final CategoryFolder root = factory.getCategoryFactory().createCategoryFolder(), folder = factory.getCategoryFactory().createCategoryFolder(), child = factory.getCategoryFactory().createCategoryFolder();
		folder.setParent(root);
		child.setParent(folder);
		// The lambda runs only inside commitsOfAFailedMove, while the counting transaction is in
		// place.
		assertEquals(0, commitsOfAFailedMove(() -> folder.setParent(child)));
	}

	@Test
	public void refusedSkillMoveCommitsNothing() throws Exception {
		// The same cycle as in the category test, built from skill groups.
		final SkillFolder root = factory.getSkillFactory().createSkillGroup(), folder = factory.getSkillFactory().createSkillGroup(), child = factory.getSkillFactory().createSkillGroup();
		folder.setParent(root);
		child.setParent(folder);
		assertEquals(0, commitsOfAFailedMove(() -> folder.setParent(child)));
	}

	@Test
	public void refusedResourceMoveCommitsNothing() throws Exception {
		// The same cycle again, built from resource groups.
		final ResourceGroup root = factory.getResourceFactory().createResourceGroup(true), group = factory.getResourceFactory().createResourceGroup(true), child = factory.getResourceFactory().createResourceGroup(true);
		group.setParent(root);
		child.setParent(group);
		assertEquals(0, commitsOfAFailedMove(() -> group.setParent(child)));
	}

	@Test
	public void refusedCoefficientMoveCommitsNothing() throws Exception {
		// The same cycle again, built from coefficient folders.
		final CoefficientFolder root = factory.getCoefficientFactory().createCoefficientFolder(), folder = factory.getCoefficientFactory().createCoefficientFolder(), child = factory.getCoefficientFactory().createCoefficientFolder();
		folder.setParent(root);
		child.setParent(folder);
		assertEquals(0, commitsOfAFailedMove(() -> folder.setParent(child)));
	}

	/** A second run stores its results in place of the first run's, which it deletes. */
	@Test
	public void secondRunReplacesTheFirstRunsResults() throws Exception {
		addTask("Build", 3);
		schedule();
		com.teldenex.services.core.bo.context.Context context = (com.teldenex.services.core.bo.context.Context) ((FacadeObject) sim).getInnerObject();
		// The first run's core planner is kept by reference. After the second run, the context
		// must hold a different planner object.
		Planner first = context.getPlanner();
		schedule();
		assertTrue(context.getPlanner() != first);
	}

	@Test
	public void plannedSimulationIsReadBackWithItsResults() throws Exception {
		SingleTask build = addTask("Build", 3);
		// Build's end date and the end-date KPI are taken before writing, so they can be compared
		// with the values read back.
		DateTime end = schedule().getTaskAllocation(build).getEndDate();
		String endKpi = sim.getLastResults().getKPIs().get(KPI.SCHEDULING_END_DATE);
		// The writing job is called with null and an empty map, and returns the facade's data as
		// bytes.
		final byte[] pfd = factory.getJobManager().getWritingJob(null, new HashMap<String, String>()).execute();

		// clearAll drops every in-memory object, so only the reading job, fed by the anonymous
		// provider, can rebuild the simulation.
		factory.clearAll();
		assertTrue(factory.getJobManager().getReadingJob(new DataProvider<byte[]>() {
			public byte[] getData() {
				return pfd;
			}
		}).execute());
		// After clearAll and one read, the file's context is the first returned.
		Context read = (Context) factory.getContextFactory().getAllContexts().iterator().next();
		SingleTask readBuild = (SingleTask) read.getTaskRoots().iterator().next().getChildren().get(0);
		ResourcePlanner stored = read.getLastPlanner();
		// The planner checked is the stored last planner read from the file, not a new run, so
		// Build's end date must match exactly.
		assertEquals(end, stored.getTaskAllocation(readBuild).getEndDate());
		ResourceSet res = (ResourceSet) read.getResourceRoots().iterator().next();
		assertTrue(stored.getAllocatedTasks(res).contains(readBuild));
		assertEquals(endKpi, read.getLastResults().getKPIs().get(KPI.SCHEDULING_END_DATE));
	}

	/** The precision of the planning, one period for each unit, is read back from the saved file as it was. */
	@Test
	public void allocationPeriodsAreReadBackAsSaved() throws Exception {
		Map<TimeUnit, AllocationPeriod> periods = new HashMap<TimeUnit, AllocationPeriod>();
		// Maps 3 months to DAY, 6 to WEEK and 36 to MONTH, each with a minimum quantity of 0.
		// Distinct periods per unit would show any mix-up on reading. The loop variable is final
		// so the anonymous class can capture it.
		for (final int months : new int[] { 3, 6, 36 }) {
			periods.put(months == 3 ? TimeUnit.DAY : months == 6 ? TimeUnit.WEEK : TimeUnit.MONTH, new AllocationPeriod() {
				public Period getPeriod() {
					return Period.months(months);
				}

				public long getMinQuantity() {
					return 0;
				}
			});
		}
		factory.getContextFactory().createSchedulingConfiguration(sim, true).setAllocationPeriods(periods);
		final byte[] pfd = factory.getJobManager().getWritingJob(null, new HashMap<String, String>()).execute();

		factory.clearAll();
		assertTrue(factory.getJobManager().getReadingJob(new DataProvider<byte[]>() {
			public byte[] getData() {
				return pfd;
			}
		}).execute());
		Context read = (Context) factory.getContextFactory().getAllContexts().iterator().next();
		// Each unit must come back with the period it was saved with.
		Map<TimeUnit, AllocationPeriod> readPeriods = read.getSchedulingConfiguration().getAllocationPeriods();
		assertEquals(Period.months(3), readPeriods.get(TimeUnit.DAY).getPeriod());
		assertEquals(Period.months(6), readPeriods.get(TimeUnit.WEEK).getPeriod());
		assertEquals(Period.months(36), readPeriods.get(TimeUnit.MONTH).getPeriod());
	}

	@Test
	public void taskStabilityAndMinimumAllocationQuantityAreReadBack() throws Exception {
		SingleTask build = addTask("Build", 3);
		// 4 hours is passed in milliseconds. Stability on, 80 and 2 days are the other values that
		// must survive a write and a read.
		build.setMinAllocationQuantity(Duration.standardHours(4).getMillis());
		build.setResourceStability(true);
		build.setStabilityPercentage(80);
		build.setStabilityLag(Duration.standardDays(2));
		final byte[] pfd = factory.getJobManager().getWritingJob(null, new HashMap<String, String>()).execute();

		factory.clearAll();
		assertTrue(factory.getJobManager().getReadingJob(new DataProvider<byte[]>() {
			public byte[] getData() {
				return pfd;
			}
		}).execute());
		Context read = (Context) factory.getContextFactory().getAllContexts().iterator().next();
		SingleTask readBuild = (SingleTask) read.getTaskRoots().iterator().next().getChildren().get(0);
		assertEquals(Duration.standardHours(4).getMillis(), readBuild.getMinAllocationQuantity());
		assertTrue(readBuild.isResourceStability());
		assertEquals(80, readBuild.getStabilityPercentage());
		assertEquals(Duration.standardDays(2), readBuild.getStabilityLag());
	}

	/**
	 * A .pfd of version 4.2 written by hand from the 4.x reading rules, opened by the partial import
	 * as the import wizard opens a file: the simulation that its plan selects is read, with its task's
	 * minimum allocation quantity.
	 */
	@Test
	public void olderPfdIsReadByThePartialImport() throws Exception {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		// The three entries are test resources under pfd-4.2, loaded relative to this class, then
		// zipped by ZipCodec into one .pfd.
		for (String name : new String[] { "system.xml", "shared-data.xml", "context-ctxt-72.xml" }) {
			files.put(name, PfdUtils.getContents(getClass().getResourceAsStream("pfd-4.2/" + name)));
		}
		// The import manager is created from sim over the zipped bytes. getTarget gives the
		// simulation read from the file, which the assertions then inspect.
		Context read = sim.createPfdImportManager(new ZipCodec().encode(files)).getTarget();
		Skill masonry = (Skill) read.getSkillRoots().iterator().next();
		assertEquals("Masonry", masonry.getName());
		ResourceSet bob = (ResourceSet) read.getResourceRoots().iterator().next();
		assertEquals("Bob", bob.getName());
		assertEquals(masonry, bob.getSkills().iterator().next().getSkill());
		SingleTask walls = (SingleTask) read.getTaskRoots().iterator().next();
		assertEquals("Walls", walls.getName());
		// 60 hours and 4 hours are the values the stored file gives Walls. The minimum quantity is
		// compared in milliseconds.
		assertEquals(Duration.standardHours(60), walls.getDuration());
		assertEquals(Duration.standardHours(4).getMillis(), walls.getMinAllocationQuantity());
		assertEquals(masonry, walls.getRequirements().iterator().next().getSkills().iterator().next().getSkill());
	}

	/**
	 * The Gantt validates a planned task over its first day, then devalidates it: the task's load
	 * that the scheduler's load manager computes is one day validated, then all remaining again.
	 */
	@Test
	public void validationOfTheFirstDayIsUndone() throws Exception {
		SingleTask build = addTask("Build", 3);
		ResourcePlanner planner = schedule();
		ValidationManager validation = planner.getOutputManager().getValidationManager();
		ResourceScheduler scheduler = ((FacadeResourcePlanner) planner).getInnerObject();
		UniqueTask task = (UniqueTask) ((FacadeObject) build).getInnerObject();
		// The one-day validation interval starts at Build's allocation start.
		DateTime start = planner.getTaskAllocation(build).getStartDate();

		// One block of Ann's daily allocations lies in the first day
		assertEquals(1, validation.validate(build.getId(), new Interval(start, start.plusDays(1))));
		// The load manager is fetched from the scheduler after the validation, and again after
		// devalidation, rather than reused.
		LoadManager load = scheduler.getLoadManager(task);
		assertEquals(new Load(Duration.standardDays(3)), load.getTotalLoad());
		assertEquals(new Load(Duration.standardDays(1)), load.getValidatedLoad());
		assertEquals(new Load(Duration.standardDays(2)), load.getRemainingLoad());
		assertTrue(validation.isPartiallyValidated(build.getId()));

		// devalidate returns 1, matching the one block validated. After it, the validated load is
		// null, all 3 days remain, and the validation rate is 0.
		assertEquals(1, validation.devalidate(build.getId()));
		load = scheduler.getLoadManager(task);
		assertTrue(load.getValidatedLoad().isNull());
		assertEquals(new Load(Duration.standardDays(3)), load.getRemainingLoad());
		assertEquals(0d, validation.getValidationRate(build.getId()), 0d);
	}

	/**
	 * A run after the Gantt validates Build's first day ends: Build keeps that day, and Test is
	 * planned; after Build is devalidated, a run plans it whole.
	 */
	@Test
	public void runAfterAValidationKeepsTheValidatedDay() throws Exception {
		SingleTask build = addTask("Build", 3);
		SingleTask test = addTask("Test", 2);
		ResourcePlanner planner = schedule();
		DateTime start = planner.getTaskAllocation(build).getStartDate();
		planner.getOutputManager().getValidationManager().validate(build.getId(), new Interval(start, start.plusDays(1)));

		// This run keeps Build's validated day: Build starts where it did, ends one day later, and
		// has the status COMPLETE. Test is planned on Ann as well.
		planner = schedule();
		assertEquals(start, planner.getTaskAllocation(build).getStartDate());
		assertEquals(start.plusDays(1), planner.getTaskAllocation(build).getEndDate());
		assertEquals(AllocationStatus.COMPLETE, planner.getStatus(build));
		assertTrue(planner.getAllocatedTasks(ann).contains(test));

		// Devalidated, as a second click on the Validate cell does, Build is planned whole again
		planner.getOutputManager().getValidationManager().devalidate(build.getId());
		planner = schedule();
		// Once devalidated, Build is planned over its whole 3 days in the next run.
		assertEquals(Duration.standardDays(3), planner.getScheduledDuration(build, planner.getSchedulingInterval()));
	}

	/** Ann's column in the task tree reads back the quantity its cell gave Build's requirement of Ann. */
	@Test
	public void resourceRoleReadsTheTasksRequirementOfTheResource() throws Exception {
		SingleTask build = addTask("Build", 3);
		// The requirement is built from Ann's inner role and its quantity is set after it is added
		// to Build. The role must still read 2 for Build.
		Requirement req = factory.getRequirementFactory().createInnerRoleRequirement(ann.getInnerRole());
		build.addRequirement(req);
		req.setResourceMaxQuantity(2);
		assertEquals(2d, ann.getInnerRole().getRequiredQuantity(build), 0d);
	}

	/** With a contract from January, Ann's work interval in March is March. */
	@Test
	public void workIntervalIsThePartOfTheIntervalUnderContract() throws Exception {
		// The contract starts before March and no end is set, so all of March is expected back as
		// the work interval.
		ann.setContractStartDate(new DateTime(2020, 1, 1, 0, 0, 0, 0));
		Interval march = new Interval(new DateTime(2020, 3, 1, 0, 0, 0, 0), new DateTime(2020, 4, 1, 0, 0, 0, 0));
		assertEquals(march, ((SimpleResource) ((FacadeObject) ann).getInnerObject()).getWorkInterval(march));
	}

	/** A filter on Ann alone keeps Ann's achievement on Build. */
	@Test
	public void resourceFilterKeepsTheResourcesAchievementOnATask() throws Exception {
		SimpleResource resource = (SimpleResource) ((FacadeObject) ann).getInnerObject();
		// The achievement joins Ann's core resource to the core task of a new Build. The filter is
		// built on Ann alone.
		ResourceAchievement ra = DomainFactory.createResourceAchievement(false);
		ra.setResource(resource);
		ra.setTask((com.teldenex.services.core.bo.task.SingleTask) ((FacadeObject) addTask("Build", 3)).getInnerObject());
		assertTrue(new CompositeResourceAchievementFilter(resource).filter(ra));
	}

	/** A simulation that was never planned, opened from a ZLib file, is read back as not planned. */
	@Test
	public void simulationOpenedFromAZLibFileIsNotPlanned() throws Exception {
		addTask("Build", 3);
		// ZLibCodec encodes the data as it stands, with no scheduling run having happened, before
		// clearAll.
		final byte[] data = new ZLibCodec().encode();

		factory.clearAll();
		assertTrue(factory.getJobManager().getReadingJob(new DataProvider<byte[]>() {
			public byte[] getData() {
				return data;
			}
		}).execute());
		Context read = (Context) factory.getContextFactory().getAllContexts().iterator().next();
		assertEquals("Sim", read.getName());
		// No run happened before encoding, so the simulation read back reports that it is not
		// planned.
		assertFalse(read.isPlanned());
	}

	/** An interval of Ann's before the planning, with no working index, gets its whole quantity unindexed. */
	@Test
	public void intervalWithoutWorkingIndicesKeepsItsQuantity() throws Exception {
		addTask("Build", 3);
		ResourceScheduler scheduler = ((FacadeResourcePlanner) schedule()).getInnerObject();
		TaskAllocation ta = scheduler.getTaskAllocations().iterator().next();
		// Two days before the result profile starts, so the interval lies before the planning.
		DateTime start = scheduler.getResultCurveProfile().getStartDate().minusDays(2);
		// createProfileAllocation is not accessible from here, so it is found by reflection with
		// its three parameter types and opened with setAccessible.
		Method create = ResourceScheduler.class.getDeclaredMethod("createProfileAllocation", AssignmentInterval.class,
				TaskAllocation.class, SimpleResource.class);
		create.setAccessible(true);
		// A one-day interval with a quantity of 43200000 ms, which is 12 hours. The last profile
		// allocation of the task must keep all 43200000 of it.
		create.invoke(scheduler, new AssignmentInterval(start, start.plusDays(1), 43200000L, 1, 1, null), ta,
				((FacadeObject) ann).getInnerObject());
		List<ProfileAllocation> pas = ta.getProfileAllocations();
		assertEquals(43200000L, pas.get(pas.size() - 1).getQuantity());
	}
}
