/*
 * Every test starts from the fixture that createSimulation builds after clearing the model. It has
 * one resource, Ann, with the skill Java and an every-day calendar, plus a project of two two-day
 * tasks, Build then Test, each requiring Java. Jobs run synchronously through run, which rethrows
 * the exception a job records. After a reload, find searches the context tree by name.
 */
package com.teldenex.rcp.simulations.model.jvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.JobManager;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.kpi.KPIMap;
import com.teldenex.rcp.simulations.model.services.kpi.PlanningDatesKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskVolumeKPI;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;

import java.util.Arrays;
import java.util.HashMap;

import org.eclipse.swt.widgets.Display;
import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.junit.Before;
import org.junit.Test;

/**
 * The model jobs as the screens reach them through ModelManager: a simulation with a calendar, a
 * skill, a resource and tasks; its save to .pfd bytes and load back; a finite-capacity planning;
 * an update event reaching its listener. Outside OSGi the transport extension is absent, so the
 * manager is given the JVM factory by a retriever.
 */
public class ModelJobsTest {

	private ModelManager mm;
	private Context sim;
	private ResourceSet ann;
	private SingleTask build;
	private SingleTask test;

	@Before
	public void createSimulation() throws Exception {
		mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// Clearing first drops contexts left by an earlier test, which would otherwise stay in the
		// model and could be matched by find in the reload test.
		mm.getUtilities().clearAll();
		// The simulation is a context over a new base; savedSnapshotBecomesThePlansContent reaches
		// that base through sim.getBase().
		sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		sim.setName("Sim");

		// A calendar working every day, so that the dates below do not depend on today's weekday
		Calendar week = mm.getCalendarFactory().createCalendar((CalendarFolder) sim.getCalendars());
		week.setName("Week");
		// Only the weekend days are set, and the reload test checks that Sunday is still a working
		// day after the save.
		week.setWorkingDay(DayOfWeek.SATURDAY, 1);
		week.setWorkingDay(DayOfWeek.SUNDAY, 1);
		Skill java = mm.getSkillFactory().createSkill(sim.getSkills());
		java.setName("Java");
		ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.setName("Ann");
		// With the skill and the calendar, Ann is the only resource that either task's requirement
		// can use.
		ann.addSkill(java);
		ann.addCalendar(week);

		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		project.setName("Project");
		// Build is created before Test, so it is child 0 of the project, and the reload test
		// expects that order back.
		build = task(project, "Build", java);
		test = task(project, "Test", java);
	}

	/** A two-day task needing one resource with the skill. */
	private SingleTask task(ProjectTask project, String name, Skill skill) throws Exception {
		SingleTask task = mm.getTaskFactory().createSingleTask(project);
		task.setName(name);
		// Two days per task is what the planning tests rely on: starts two days apart on the
		// single resource, and four days of finished volume.
		task.setStandardDuration(Duration.standardDays(2));
		Requirement requirement = mm.getRequirementFactory().createSkillRequirement();
		requirement.addSkill(skill);
		task.addRequirement(requirement);
		return task;
	}

	@Test
	public void simulationHoldsWhatTheScreensCreate() {
		assertEquals(sim, ann.getContext());
		assertEquals("Week", ann.getCalendars().get(0).getName());
		assertEquals("Java", ann.getSkills().get(0).getName());
		// The project is the first child of the projects root and holds exactly the two tasks
		// created above.
		assertEquals(2, sim.getProjects().getChildren().get(0).getChildren().size());
		// The resource is the one the requirement can use
		assertEquals(ann, build.getRequirements().get(0).getCompatibleResources().get(0));
	}

	@Test
	public void linkIsSetToTheTasksItAlreadyHas() throws Exception {
		// The links panel's combo may apply its choice twice
		TaskConstraintLink link = mm.getTaskFactory().createTaskConstraintLink(build, test);
		// Setting the tasks the link already has goes through the equality guard in
		// JTaskConstraintLink, so both calls must leave the link unchanged.
		link.setSourceTask(build);
		link.setDestTask(test);
		assertEquals(build, link.getSourceTask());
		assertEquals(test, link.getDestTask());
	}

	@Test
	public void savedPfdIsLoadedBack() throws Throwable {
		// A description of two lines, written as an attribute
		ann.setDescription("Mornings\n\tTuesdays off");
		JobManager jm = mm.getJobManager();
		// The writing job returns the .pfd content as bytes. It is kept final so that the reading
		// job's provider can hand the same array back.
		final byte[] pfd = run(jm.getWritingJob(null, new HashMap<String, String>()));
		assertNotNull(pfd);

		// Clearing before the read means the contexts that find returns come from the bytes and
		// not from objects still in memory.
		mm.getUtilities().clearAll();
		assertTrue(run(jm.getReadingJob(new DataProvider<byte[]>() {
			public byte[] getData() {
				return pfd;
			}
		})));
		jm.updateModel();

		Context read = find(mm.getContextFactory().getContexts(), "Sim");
		assertNotNull("simulation read back", read);
		ResourceSet resource = (ResourceSet) read.getResources().getChildren().get(0);
		assertEquals("Ann", resource.getName());
		// The newline and tab must come back intact through the attribute the description is
		// written to.
		assertEquals("Mornings\n\tTuesdays off", resource.getDescription());
		assertEquals("Java", resource.getSkills().get(0).getName());
		assertEquals("Week", resource.getCalendars().get(0).getName());
		assertTrue(resource.getCalendars().get(0).isWorkingDays(DayOfWeek.SUNDAY));
		Task project = read.getProjects().getChildren().get(0);
		assertEquals("Build", project.getChildren().get(0).getName());
		// Child 1 is Test, whose duration must equal the two days set in the fixture.
		assertEquals(Duration.standardDays(2), ((SingleTask) project.getChildren().get(1)).getDuration());
	}

	/** Runs a job as the job dialog does, failing with the job's own exception. */
	private static <E> E run(Job<E> job) throws Throwable {
		// The exception a job records is checked after execute and rethrown. This makes a failed
		// job fail the test with its own cause instead of returning a null or partial result.
		E result = job.execute();
		if (job.getException() != null)
			throw job.getException();
		return result;
	}

	/**
	 * Depth-first, pre-order: a node is checked before its children, so the first Context named
	 * name in that order wins, and null comes back when none matches.
	 */
	private static Context find(AbstractContext node, String name) {
		if (node instanceof Context && name.equals(node.getName()))
			return (Context) node;
		for (AbstractContext child : node.getChildren()) {
			Context found = find(child, name);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void finiteCapacityPlanningQueuesTasksOnTheOnlyResource() throws Throwable {
		// The default options are stored on the simulation before the scheduling job is built from
		// it.
		SchedulingOptions options = sim.getDefaultSchedulingOptions(true);
		sim.setSchedulingOptions(options);
		DateMidnight start = sim.getBaseDate();
		// The progress session starts at the simulation's base date, and run rethrows any failure
		// of the planning job.
		ResourcePlanner planner = run(sim.createResourceSchedulingJob(sim.getProgressSession(start)));
		assertTrue(planner.isSuccess());

		// Ann does one task after the other: four days in all, where infinite capacity takes two
		DateMidnight first = planner.getTaskAllocation(build).getStartDate().toDateMidnight();
		DateMidnight second = planner.getTaskAllocation(test).getStartDate().toDateMidnight();
		// Day-of-year values are compared: for example, Build starting on day 100 and Test on day
		// 102 give 2. The absolute value lets either task go first.
		assertEquals(2, Math.abs(second.getDayOfYear() - first.getDayOfYear()));
		// Ann is the only resource with Java, so she must be the first resource allocated to
		// Build's requirement.
		assertEquals(ann, planner.getAllocatedResources(build.getRequirements().get(0)).get(0));

		KPIMap kpis = new KPIMap(planner, planner.createKPIsManager());
		// A value of 4 matches two finished tasks of two days each; the KPI value is a string, so
		// it is parsed and compared within 1e-9.
		assertEquals(4d, Double.parseDouble(kpis.getValue(TaskVolumeKPI.FINISHED)), 1e-9);
		// Both end dates are parsed as milliseconds, so two days are 2 × 24 × 3600 × 1000 =
		// 172,800,000 ms between the queued end and the infinite-capacity end.
		double end = Double.parseDouble(kpis.getValue(PlanningDatesKPI.PLANNING_END_DATE));
		double infiniteEnd = Double.parseDouble(kpis.getValue(PlanningDatesKPI.INF_CAPACITY_END_DATE));
		// The queue ends at least two days after the infinite-capacity end
		assertTrue(end - infiniteEnd >= 2d * 24 * 3600 * 1000);
	}

	/** The reset capacity planning (manual planning) places both tasks on Ann, one after the other. */
	@Test
	public void resetCapacityPlanningAllocatesTheTasks() throws Throwable {
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		// The reset capacity job runs through the same run helper, so a failed planning surfaces
		// as its own exception.
		ResetCapacityPlanner planner = run(sim.createResetCapacitySchedulingJob());
		assertTrue(planner.isSuccess());
		DateMidnight first = planner.getTaskAllocation(build).getStartDate().toDateMidnight();
		DateMidnight second = planner.getTaskAllocation(test).getStartDate().toDateMidnight();
		// As in the finite-capacity test, only the two-day spacing is checked, not which task
		// comes first.
		assertEquals(2, Math.abs(second.getDayOfYear() - first.getDayOfYear()));
	}

	/** A category dragged to the end of its own folder. */
	@Test
	public void categoryMovesToTheEndOfItsFolder() throws Exception {
		CategoryFolder folder = (CategoryFolder) sim.getCategories();
		Category first = mm.getCategoryFactory().createCategory(folder);
		Category second = mm.getCategoryFactory().createCategory(folder);
		// The folder holds [first, second], so index 2 is one past the last slot. Moving first
		// there gives [second, first].
		folder.addChild(2, first);
		assertEquals(Arrays.asList(second, first), folder.getChildren());
	}

	/** Saving the simulation editor's working copy of a plan: the editor keeps it under the result. */
	@Test
	public void savedSnapshotBecomesThePlansContent() throws Exception {
		Base base = sim.getBase();
		// The working copy is a snapshot of the base's inner context, and saving it returns the
		// context it was saved into.
		Context working = base.getInnerContext().createSnapshot(false);
		Context saved = working.saveSnapshot(true);
		// Saving must yield the base's inner context itself, with the working copy then placed
		// under it as a child.
		assertEquals(base.getInnerContext(), saved);
		assertEquals(saved, working.getParent());
	}

	@Test
	public void updateEventReachesItsListener() throws Exception {
		// One-element arrays let the anonymous listeners write results that the test reads
		// afterwards, since captured locals must be final.
		final PropertyUpdateEvent[] received = new PropertyUpdateEvent[1];
		final int[] calendarCalls = new int[1];
		GlobalEventListenerAdapter resourceListener = new GlobalEventListenerAdapter() {
			public void objectUpdated(PropertyUpdateEvent event) {
				received[0] = event;
			}
		};
		// This listener only counts calls, to prove that an update on a resource does not reach
		// listeners registered for Calendar.
		GlobalEventListenerAdapter calendarListener = new GlobalEventListenerAdapter() {
			public void objectUpdated(PropertyUpdateEvent event) {
				calendarCalls[0]++;
			}
		};
		EventDispatcher dispatcher = EventDispatcher.getInstance();
		dispatcher.registerListener(EventType.UPDATE, ResourceSet.class, resourceListener);
		dispatcher.registerListener(EventType.UPDATE, Calendar.class, calendarListener);
		try {
			// A rename as the capacity view does it
			ann.setName("Anna");
			// The event is fired by hand after the rename, with "Ann" as the old value and the
			// name read back from ann as the new one.
			dispatcher.fireGlobalEvent(new PropertyUpdateEvent("test.view", sim, ann, PropertyType.NAME.toString(),
					"Ann", ann.getName()));
			// Listeners run on the UI thread
			Display display = Display.getDefault();
			// The loop runs at most 100 rounds, and each round with no pending UI event sleeps 10
			// ms, so the sleeping totals at most about one second.
			for (int i = 0; i < 100 && received[0] == null; i++)
				if (!display.readAndDispatch())
					Thread.sleep(10);

			assertNotNull("event received", received[0]);
			assertSame(ann, received[0].getTarget());
			assertEquals("Anna", received[0].getNewValue());
			// Zero calls confirm that the dispatcher filters the update by the class each listener
			// was registered for.
			assertEquals(0, calendarCalls[0]);
		} finally {
			// Unregistering in finally keeps these listeners off the singleton dispatcher for
			// later tests, even when an assertion above fails.
			dispatcher.unregisterListener(resourceListener);
			dispatcher.unregisterListener(calendarListener);
		}
	}
}
