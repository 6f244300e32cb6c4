/*
 * Runs the project XML import job end to end on small generated files. Each test builds a facade
 * simulation with a resource group and a project folder, sets its start date and fills
 * ImportOptions. It then executes the job from ImporterJobFactory, asserts that the job reports no
 * exception, and inspects the model. The files come from mspdi, which varies only the task's name
 * and start day. The cases are: two files imported in sequence, contract dates taken from
 * availability, no ResourceOptions at all, and initial achievement added to an existing progress
 * session.
 */
package com.teldenex.services.core.data.mpp.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.msproject.in.Affectations;
import com.teldenex.commons.msproject.in.ResourceAchievement;
import com.teldenex.commons.msproject.in.ResourceAvailability;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.factory.ProgressFactory;
import com.teldenex.services.core.dao.factory.TaskFactory;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.facade.ServiceFacade;
import com.teldenex.services.facade.ServiceFactory;
import com.teldenex.services.facade.ServiceParameters;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.junit.Test;

/**
 * MS Project files imported one after the other into one simulation, with the options of the
 * import wizard.
 */
public class ImporterJobFactoryTest {

	/** A file of one two-day task of Ann from the given day, the first day of which is done. */
	private static String mspdi(String day, String task) {
		// Builds the seven weekday entries of the base calendar. Day types 1 and 7 are
		// non-working; the other five run from 08:00 to 12:00 and from 13:00 to 17:00. That is
		// eight hours a day, which matches MinutesPerDay 480.
		StringBuilder week = new StringBuilder();
		for (int d = 1; d <= 7; d++) {
			week.append("<WeekDay><DayType>" + d + "</DayType><DayWorking>" + (d == 1 || d == 7 ? "0</DayWorking>"
					: "1</DayWorking><WorkingTimes><WorkingTime><FromTime>08:00:00</FromTime><ToTime>12:00:00</ToTime></WorkingTime>"
							+ "<WorkingTime><FromTime>13:00:00</FromTime><ToTime>17:00:00</ToTime></WorkingTime></WorkingTimes>")
					+ "</WeekDay>");
		}
		// The finish day is the start string with only its last two digits increased by one and
		// zero-padded, so day 09 gives 10. The month is never changed, so the start must not be
		// the last day of a month.
		String next = day.substring(0, 8) + String.format("%02d", Integer.parseInt(day.substring(8)) + 1);
		// Task UID 0 is the summary at outline level 0, and task 1 is the two-day task at level 1.
		// The single assignment puts resource 1 on it at full units, with 16 hours of work, 8 of
		// them actual and 8 remaining. A timephased record carries the 8 actual hours on the first
		// day, in line with 50 percent complete.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Project xmlns=\"http://schemas.microsoft.com/project\">"
				+ "<StartDate>" + day + "T08:00:00</StartDate><MinutesPerDay>480</MinutesPerDay><CalendarUID>1</CalendarUID>"
				+ "<Calendars><Calendar><UID>1</UID><Name>Standard</Name><IsBaseCalendar>1</IsBaseCalendar><WeekDays>" + week
				+ "</WeekDays></Calendar></Calendars><Tasks><Task><UID>0</UID><ID>0</ID><Name>Plan</Name><OutlineLevel>0</OutlineLevel>"
				+ "<Summary>1</Summary></Task><Task><UID>1</UID><ID>1</ID><Name>" + task + "</Name><OutlineLevel>1</OutlineLevel>"
				+ "<Start>" + day + "T08:00:00</Start><Finish>" + next + "T17:00:00</Finish><Duration>PT16H0M0S</Duration>"
				+ "<PercentComplete>50</PercentComplete></Task></Tasks><Resources><Resource><UID>1</UID><ID>1</ID><Name>Ann</Name>"
				+ "<MaxUnits>1</MaxUnits><CalendarUID>1</CalendarUID></Resource></Resources><Assignments><Assignment><UID>1</UID>"
				+ "<TaskUID>1</TaskUID><ResourceUID>1</ResourceUID><Units>1</Units><Start>" + day + "T08:00:00</Start><Finish>" + next
				+ "T17:00:00</Finish><Work>PT16H0M0S</Work><ActualWork>PT8H0M0S</ActualWork><RemainingWork>PT8H0M0S</RemainingWork>"
				+ "<TimephasedData><Type>2</Type><UID>1</UID><Start>" + day + "T08:00:00</Start><Finish>" + day
				+ "T17:00:00</Finish><Unit>2</Unit><Value>PT8H0M0S</Value></TimephasedData></Assignment></Assignments></Project>";
	}

	/**
	 * The second file starts before the planning that the first one set up: its import reads the
	 * work done on its task before that planning.
	 */
	@Test
	public void secondFileImportsTheAchievementOfItsTask() throws Exception {
		// The facade is created only if no instance exists yet, so tests in the same JVM share it.
		// clearAll below empties it, so each test starts from an empty store.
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
		ServiceFactory factory = ServiceFacade.getInstance().getFactory();
		factory.clearAll();
		// The simulation and its roots are created through the facade, then unwrapped with
		// FacadeObject.getInnerObject, because the import options take core objects.
		com.teldenex.services.facade.Context sim = factory.getContextFactory().createContext();
		com.teldenex.services.facade.ResourceGroup resources = factory.getResourceFactory().createResourceGroup(true);
		sim.addResourceRoot(resources);
		com.teldenex.services.facade.ProjectFolder projects = factory.getTaskFactory().createProjectFolder(true);
		sim.addTaskRoot(projects);
		Context context = (Context) ((FacadeObject) sim).getInnerObject();
		// The simulation starts on the first file's start day. The second file starts about three
		// months earlier, so its task and its done work lie before the planning.
		context.setStartDate(new DateMidnight(2024, 6, 10));

		// Both files are imported in order into the same context, resource group and project
		// folder.
		for (String file : new String[] { mspdi("2024-06-10", "Design"), mspdi("2024-03-04", "Build") }) {
			ImportOptions options = new ImportOptions(new AffectationOptions(Affectations.UNIQUE_RESOURCE_REQUIREMENT),
					new GeneralOptions(MSProjectFile.MSPDI, true, context, null),
					new ResourceOptions(null, null, null, (ResourceGroup) ((FacadeObject) resources).getInnerObject(), null),
					new ScheduleOptions(null, 0),
					new TaskOptions(null, null, null, null, (ProjectFolder) ((FacadeObject) projects).getInnerObject()),
					new AchievementOptions(TaskAchievement.PROGRESSION, ResourceAchievement.NONE));
			// Each job is executed right away, and getException is checked after every file, so
			// the first failed import stops the test.
			Job<Boolean> job = new ImporterJobFactory().createMSProjectImportJob(file.getBytes("UTF-8"), options);
			job.execute();
			assertNull(job.getException());
		}
		SingleTask build = null;
		// Finds the imported task by name. If it is missing, build stays null and the last
		// assertion fails with a NullPointerException.
		for (Task task : context.getTasks()) {
			if ("Build".equals(task.getName())) {
				build = (SingleTask) task;
			}
		}
		// A positive progress rate shows that the first day's eight actual hours were read, even
		// though they come before the simulation start.
		assertTrue(build.getProgressRate().getValue() > 0);
	}

	/** A context of the facade with a resource group and a project folder, ready for an import. */
	private static Context createContext() throws Exception {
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
		ServiceFactory factory = ServiceFacade.getInstance().getFactory();
		factory.clearAll();
		com.teldenex.services.facade.Context sim = factory.getContextFactory().createContext();
		// Each root is created without keeping a reference; the tests get them back through
		// getResourceRoots and getTaskRoots, which hold one root each here.
		sim.addResourceRoot(factory.getResourceFactory().createResourceGroup(true));
		sim.addTaskRoot(factory.getTaskFactory().createProjectFolder(true));
		Context context = (Context) ((FacadeObject) sim).getInnerObject();
		// The start day is the same as in the first test, so the generated files fall in the same
		// places relative to the simulation.
		context.setStartDate(new DateMidnight(2024, 6, 10));
		return context;
	}

	/** With the full availability, a resource's contract runs from its available from to its available to. */
	@Test
	public void availabilityGivesTheContractStartAndEnd() throws Exception {
		Context context = createContext();
		ResourceGroup group = (ResourceGroup) context.getResourceRoots().iterator().next();
		// Inserts availability bounds right after MaxUnits in the resource element. The from bound
		// is a week before the task, and the to bound is months after it.
		String file = mspdi("2024-06-10", "Design").replace("<MaxUnits>1</MaxUnits>",
				"<MaxUnits>1</MaxUnits><AvailableFrom>2024-06-03T08:00:00</AvailableFrom><AvailableTo>2024-12-20T17:00:00</AvailableTo>");
		ImportOptions options = new ImportOptions(new AffectationOptions(Affectations.UNIQUE_RESOURCE_REQUIREMENT),
				new GeneralOptions(MSProjectFile.MSPDI, true, context, null),
				new ResourceOptions(null, null, ResourceAvailability.FULL, group, null),
				new ScheduleOptions(null, 0),
				new TaskOptions(null, null, null, null, (ProjectFolder) context.getTaskRoots().iterator().next()),
				new AchievementOptions(TaskAchievement.PROGRESSION, ResourceAchievement.NONE));
		Job<Boolean> job = new ImporterJobFactory().createMSProjectImportJob(file.getBytes("UTF-8"), options);
		job.execute();
		assertNull(job.getException());
		// The group holds only the resource from the file, so child 0 is that resource, read as a
		// ResourceSet.
		ResourceSet ann = (ResourceSet) group.getChildren().get(0);
		assertEquals(new DateTime(2024, 6, 3, 8, 0, 0, 0), ann.getContractStartDate());
		assertEquals(new DateTime(2024, 12, 20, 17, 0, 0, 0), ann.getContractEndDate());
	}

	/** Without resource options, the tasks of the file are still imported. */
	@Test
	public void importWithoutResourceOptionsImportsTheTasks() throws Exception {
		Context context = createContext();
		ImportOptions options = new ImportOptions(new AffectationOptions(Affectations.UNIQUE_RESOURCE_REQUIREMENT),
				new GeneralOptions(MSProjectFile.MSPDI, true, context, null),
				null,
				new ScheduleOptions(null, 0),
				new TaskOptions(null, null, null, null, (ProjectFolder) context.getTaskRoots().iterator().next()),
				new AchievementOptions(TaskAchievement.NONE, ResourceAchievement.NONE));
		Job<Boolean> job = new ImporterJobFactory().createMSProjectImportJob(mspdi("2024-06-10", "Design").getBytes("UTF-8"), options);
		job.execute();
		assertNull(job.getException());
		// design turns true as soon as any task has the file's task name, and stays true; the loop
		// goes through every task.
		boolean design = false;
		for (Task task : context.getTasks()) {
			design |= "Design".equals(task.getName());
		}
		assertTrue(design);
	}

	/**
	 * The initial achievement goes into the simulation's first progress session, which here already
	 * holds the progress of a milestone: the import still records the work done on its task.
	 */
	@Test
	public void initialAchievementJoinsASessionHoldingAMilestoneProgress() throws Exception {
		Context context = createContext();
		ProjectFolder projects = (ProjectFolder) context.getTaskRoots().iterator().next();
		// The session ends on the simulation start and already holds one task progress, for a
		// milestone of a new project. This is the session that the initial achievement must join.
		ProgressSession session = ProgressFactory.createProgressSession(context, new DateMidnight(2024, 1, 1), new DateMidnight(2024, 6, 10));
		ProgressFactory.createTaskProgress(session, TaskFactory.createMilestone("Start", TaskFactory.createProject("Site", projects)), null);
		ImportOptions options = new ImportOptions(new AffectationOptions(Affectations.UNIQUE_RESOURCE_REQUIREMENT),
				new GeneralOptions(MSProjectFile.MSPDI, true, context, null),
				new ResourceOptions(null, null, null, (ResourceGroup) context.getResourceRoots().iterator().next(), null),
				new ScheduleOptions(null, 0),
				new TaskOptions(null, null, null, null, projects),
				new AchievementOptions(TaskAchievement.INITIAL_ACHIEVEMENT, ResourceAchievement.NONE));
		// This file starts within the session's span, so its first day of actual work lies inside
		// the session.
		Job<Boolean> job = new ImporterJobFactory().createMSProjectImportJob(mspdi("2024-03-04", "Build").getBytes("UTF-8"), options);
		job.execute();
		assertNull(job.getException());
		// Two task progresses are expected: the milestone's, and the one the import adds for the
		// imported task.
		assertEquals(2, session.getTaskProgresses().size());
	}
}
