/*
 * Runs the MS Project import, export and update jobs and two wizard pages on a simulation named
 * "Sim", rebuilt before each test. Import tests read a test resource into bytes and hand it, with
 * a proxy of ImportOptions answered by return type, to the job manager. run executes a job and
 * rethrows the exception the job stored, so a failed job fails its test. Results are checked by
 * walking the model tree by position and name, or by reading the produced bytes back with the MPXJ
 * readers. The page tests build their page on a new Shell and dispose it in a finally block.
 */
package com.teldenex.ui.msproject.wizard.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobStatus;
import com.teldenex.commons.msproject.in.Affectations;
import com.teldenex.commons.msproject.in.ResourceAchievement;
import com.teldenex.commons.msproject.in.ResourceAvailability;
import com.teldenex.commons.msproject.in.ResourceCapacity;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.ResourceHierarchy;
import com.teldenex.commons.msproject.in.Schedules;
import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.msproject.in.TaskDates;
import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.commons.msproject.in.TaskLinks;
import com.teldenex.commons.msproject.update.Allocations;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.msproject.in.ImportOptions;
import com.teldenex.rcp.simulations.model.services.msproject.update.UpdateOptions;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.ui.msproject.out.ExportOptions;
import com.teldenex.ui.msproject.out.ExporterJobFactory;
import com.teldenex.ui.msproject.out.GeneralOptions;
import com.teldenex.ui.msproject.out.ResourceOptions;
import com.teldenex.ui.msproject.out.TaskOptions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs behind File > Import / Export MS Project, run on a simulation built through
 * ModelManager (outside OSGi the JVM model factory is handed over by a retriever): the import of
 * MS Project XML and MPX files, the export to MS Project XML read back with MPXJ, and a file of a
 * wrong format.
 */
public class MSProjectJobsTest {

	private ModelManager mm;
	private Context sim;

	@Before
	public void createSimulation() throws Exception {
		mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// Clears the model so every test starts with no projects, resources or calendars, which
		// the positional lookups below rely on.
		mm.getUtilities().clearAll();
		sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		sim.setName("Sim");
	}

	/** The options of the wizard (ImportModel.Options) outside the achieved mode, answered by type. */
	private ImportOptions options(MSProjectFile type) {
		// Keyed by each constant's runtime class: an answer is found only when that class equals
		// the declared return type of the getter it answers.
		final Map<Class<?>, Object> answers = new HashMap<Class<?>, Object>();
		for (Object answer : new Object[] { type, Affectations.ROLE_RESOURCE, StandardCalendar.CAL_7_HOURS,
				ResourceCapacity.QUANTITY, ResourceHierarchy.GROUP, ResourceAvailability.FULL, ResourceCreation.NEW,
				Schedules.STANDARD, TaskConstraints.START_END, TaskDates.NONE, TaskHierarchy.NEW_PROJECT,
				TaskLinks.LINKS_LAGS, TaskAchievement.PROGRESSION, ResourceAchievement.NONE })
			answers.put(answer.getClass(), answer);
		// The import targets: the simulation's project folder and root resource group.
		answers.put(ProjectFolder.class, sim.getProjects());
		answers.put(ResourceGroup.class, sim.getResources());
		// Every boolean option reads false and every int option reads 0.
		answers.put(boolean.class, false);
		answers.put(int.class, 0);
		return (ImportOptions) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ImportOptions.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// A return type missing from the map is taken as a nested option interface
						// and answered by a new proxy sharing this handler, so its getters go
						// through the same map.
						Class<?> type = method.getReturnType();
						// the option groups are answered the same way
						return answers.containsKey(type) ? answers.get(type)
								: Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this);
					}
				});
	}

	private Job<Boolean> importJob(String file, MSProjectFile type) throws Exception {
		InputStream in = getClass().getResourceAsStream(file);
		byte[] data = new byte[in.available()];
		in.read(data);
		in.close();
		// The job is only built here; callers run it, which lets the wrong-format test inspect its
		// status instead of throwing.
		return mm.getJobManager().getMSProjectImportJob(data, options(type));
	}

	/** Runs a job as the wizards do, failing with the job's own exception. */
	private static <E> E run(Job<E> job) throws Throwable {
		E result = job.execute();
		// A result is returned only when the job recorded no exception.
		if (job.getException() != null)
			throw job.getException();
		return result;
	}

	private static Task child(Task parent, int index, String name) {
		// Picks by position and checks the name, so a change of order fails with both names shown.
		Task child = parent.getChildren().get(index);
		assertEquals(name, child.getName());
		return child;
	}

	@Test
	public void msProjectXmlFileIsImported() throws Throwable {
		assertEquals(Boolean.TRUE, run(importJob("small.mspdi", MSProjectFile.MSPDI)));

		// The imported tasks sit under a first project with this name, below the simulation's
		// project folder.
		Task project = child(sim.getProjects(), 0, "Project from MS Project");
		SingleTask design = (SingleTask) child(project, 0, "Design");
		SingleTask build = (SingleTask) child(project, 1, "Build");
		assertEquals(Duration.standardDays(2), design.getDuration());
		assertEquals(Duration.standardDays(3), build.getDuration());
		// Build's first predecessor is an end-to-start link from Design.
		TaskConstraintLink link = build.getPredecessors().iterator().next();
		assertEquals(design, link.getSourceTask());
		assertEquals(TaskLink.END_TO_START, link.getLinkType());

		// Ann (ID 1, unique ID 7) and Bob in their group, each assigned to its task
		Resource dev = sim.getResources().getChildren().get(0);
		assertEquals("Dev", dev.getName());
		ResourceSet ann = (ResourceSet) dev.getChildren().get(0);
		ResourceSet bob = (ResourceSet) dev.getChildren().get(1);
		assertEquals("Ann", ann.getName());
		// With ResourceCapacity.QUANTITY among the answers, Bob's quantity is 2.
		assertEquals(2d, bob.getQuantity(), 0d);
		assertEquals(ann, design.getCompatibleResources().get(0));
		assertEquals(bob, build.getCompatibleResources().get(0));

		// Ann's calendar derives from Office: 8 hours on Monday, 4 on Tuesday, a day off on 11 March
		Calendar office = ann.getCalendars().get(0);
		assertEquals("Office", office.getName());
		// Index 0 is Monday and 1 Tuesday: 8 hours give 1, 4 hours give 0.5, and the other days
		// are 0.
		assertArrayEquals(new double[] { 1, 0.5, 0, 0, 0, 0, 0 }, office.getWeeklyCapacities(), 1e-9);
		// The first rule of the calendar is the day off, starting on the 11th.
		assertEquals(11, office.getCalendarRules().iterator().next().getStartDate().getDayOfMonth());
	}

	@Test
	public void mpxFileIsImported() throws Throwable {
		assertEquals(Boolean.TRUE, run(importJob("small.mpx", MSProjectFile.MPX)));

		Task project = child(sim.getProjects(), 0, "Project from MS Project");
		SingleTask build = (SingleTask) child(project, 1, "Build");
		assertEquals(Duration.standardDays(3), build.getDuration());
		// The MPX link keeps its one-day lag.
		assertEquals(Duration.standardDays(1), build.getPredecessors().iterator().next().getLag());
		assertEquals(1d, ((ResourceSet) sim.getResources().getChildren().get(0)).getQuantity(), 0d);
		// The working days of an MPX calendar have no hours: the 7 hours of the file fill them
		Calendar standard = (Calendar) ((CalendarFolder) sim.getCalendars().getChildren().get(2)).getChildren().get(0);
		// Monday to Friday at 1, Saturday and Sunday at 0.
		assertArrayEquals(new double[] { 1, 1, 1, 1, 1, 0, 0 }, standard.getWeeklyCapacities(), 1e-9);
	}

	/**
	 * An MPX file as a user may write it: no project summary task 0 and no Max Units. The
	 * resources have one unit, the top task is the project and its tasks keep their link and
	 * assignments.
	 */
	@Test
	public void mpxFileWithoutSummaryTaskNorMaxUnitsIsImported() throws Throwable {
		assertEquals(Boolean.TRUE, run(importJob("nosummary.mpx", MSProjectFile.MPX)));

		// The file's top task Site is nested under the import project, with Walls and Roof below
		// it.
		Task project = child(child(sim.getProjects(), 0, "Project from MS Project"), 0, "Site");
		SingleTask walls = (SingleTask) child(project, 0, "Walls");
		SingleTask roof = (SingleTask) child(project, 1, "Roof");
		assertEquals(walls, roof.getPredecessors().iterator().next().getSourceTask());
		// Without a group in this file, both sets sit directly under the root group.
		ResourceSet ann = (ResourceSet) sim.getResources().getChildren().get(0);
		ResourceSet bob = (ResourceSet) sim.getResources().getChildren().get(1);
		assertEquals(1d, bob.getQuantity(), 0d);
		assertEquals(ann, walls.getCompatibleResources().get(0));
		assertEquals(bob, roof.getCompatibleResources().get(0));
	}

	@Test
	public void plannedSimulationIsExportedToMsProjectXml() throws Throwable {
		// Ann gets the skill both tasks require and her own calendar, which the export turns into
		// her resource calendar.
		Calendar week = mm.getCalendarFactory().createCalendar((CalendarFolder) sim.getCalendars());
		week.setName("Week");
		Skill java = mm.getSkillFactory().createSkill(sim.getSkills());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.setName("Ann");
		ann.addSkill(java);
		ann.addCalendar(week);
		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		project.setName("Project");
		SingleTask build = task(project, "Build", java);
		SingleTask test = task(project, "Test", java);
		// Build precedes Test, so Test is planned after Build's two days.
		mm.getTaskFactory().createTaskConstraintLink(build, test);
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		// The planner returned by the scheduling job gives the allocations the exported dates are
		// compared with.
		ResourcePlanner planner = run(sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate())));

		// as ExportModel does for a file named *.xml
		GeneralOptions general = new GeneralOptions(StandardCalendar.CAL_8_HOURS, sim);
		// The file type decides the output format; MSPDI makes the job return MS Project XML
		// bytes.
		general.setFileType(MSProjectFile.MSPDI);
		byte[] xml = run(new ExporterJobFactory().createMSProjectExportJob(new ExportOptions(general,
				new ResourceOptions((ResourceGroup) sim.getResources()), new TaskOptions((ProjectFolder) sim.getProjects()))));

		ProjectFile read = new MSPDIReader().read(new ByteArrayInputStream(xml));
		// Read back, the project is task 2 and Test is task 4.
		net.sf.mpxj.Task readTest = read.getTaskByID(4);
		assertEquals("Project", read.getTaskByID(2).getName());
		assertEquals("Test", readTest.getName());
		// The exported start of Test equals its planned start.
		assertEquals(planner.getTaskAllocation(test).getStartDate().toDate(), readTest.getStart());
		assertEquals("Build", readTest.getPredecessors().get(0).getTargetTask().getName());
		net.sf.mpxj.Resource readAnn = read.getResourceByID(1);
		assertEquals("Ann", readAnn.getName());
		assertEquals(readAnn, readTest.getResourceAssignments().get(0).getResource());
		// Ann's own calendar follows the base calendar made from hers
		assertTrue(readAnn.getResourceCalendar().isWorkingDay(Day.MONDAY));
		assertTrue(!readAnn.getResourceCalendar().isWorkingDay(Day.SUNDAY));
	}

	/**
	 * File > Update MS Project file on an imported MPX file once planned: each Finish written is
	 * the last planned day, the day before the allocation's end (the midnight after that day).
	 */
	@Test
	public void updatedMpxFileFinishesOnTheLastPlannedDay() throws Throwable {
		InputStream in = getClass().getResourceAsStream("small.mpx");
		final byte[] data = new byte[in.available()];
		in.read(data);
		in.close();
		// The same bytes are imported, planned, then given to the update job, so its tasks match
		// the file's.
		run(mm.getJobManager().getMSProjectImportJob(data, options(MSProjectFile.MPX)));
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		ResourcePlanner planner = run(sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate())));

		// MPX in and out, with no date or allocation strategy, on this simulation.
		byte[] mpx = run(mm.getJobManager().getMSProjectUpdateJob(data, new UpdateOptions() {
			public MSProjectFile getInputFileType() { return MSProjectFile.MPX; }
			public MSProjectFile getOutputFileType() { return MSProjectFile.MPX; }
			public com.teldenex.commons.msproject.update.TaskDates getTaskDatesStrategy() { return null; }
			public Allocations getAllocationsStrategy() { return null; }
			public Context getContext() { return sim; }
		}));

		ProjectFile read = new MPXReader().read(new ByteArrayInputStream(mpx));
		Task project = sim.getProjects().getChildren().get(0);
		// Unique IDs 1 and 2 are compared with the project's first and second children (uid - 1).
		for (int uid = 1; uid <= 2; uid++) {
			DateTime end = planner.getTaskAllocation(project.getChildren().get(uid - 1)).getEndDate();
			// An allocation ending at midnight starting 14 March gives a Finish of 13 March.
			assertEquals(end.minusDays(1).toLocalDate(), new LocalDate(read.getTaskByUniqueID(uid).getFinish()));
		}
	}

	private SingleTask task(ProjectTask project, String name, Skill skill) throws Exception {
		SingleTask task = mm.getTaskFactory().createSingleTask(project);
		task.setName(name);
		// Each task lasts two days and needs the skill, so it can only be planned on a set holding
		// it, here Ann.
		task.setStandardDuration(Duration.standardDays(2));
		Requirement requirement = mm.getRequirementFactory().createSkillRequirement();
		requirement.addSkill(skill);
		task.addRequirement(requirement);
		return task;
	}

	@Test
	public void fileOfAWrongFormatIsRefused() throws Exception {
		// The file page refuses the extension
		Shell shell = new Shell();
		try {
			SelectFilePage page = new SelectFilePage();
			page.createControl(shell);
			// An existing file whose extension the page refuses.
			File notProject = File.createTempFile("plan", ".txt");
			notProject.deleteOnExit();
			((Text) ((Composite) page.getControl()).getChildren()[3]).setText(notProject.getPath());
			assertEquals(Messages.SelectFilePage_selection_error_message_not_valid, page.getErrorMessage());
			assertTrue(!page.isPageComplete());
		} finally {
			shell.dispose();
		}
		// A file whose content is not MS Project XML ends the job in error, without a result: the
		// wizard shows the status
		Job<Boolean> job = importJob("small.mpx", MSProjectFile.MSPDI);
		// Executed directly rather than through run, which would throw instead of leaving the
		// status to check.
		job.execute();
		assertEquals(JobStatus.ERROR, job.getStatus());
		assertNull(job.getResult());
		// The failed import adds no project.
		assertEquals(0, sim.getProjects().getChildren().size());
	}

	@Test
	public void resourcesPageKeepsTheFlagsOfTheModel() throws Exception {
		// The options chosen earlier come back unchecked on the resources page and stay so
		Shell shell = new Shell();
		try {
			ResourcesPage page = new ResourcesPage();
			page.createControl(shell);
			ImportModel model = new ImportModel();
			model.setContext(sim);
			model.setUseResourceHierarchy(false);
			model.setUseResourceQuantity(false);
			// Given after createControl, as the wizard dialog does; the checks below prove it does
			// not set the flags back to true.
			page.setModel(model);
			assertTrue(!model.isUseResourceHierarchy());
			assertTrue(!model.isUseResourceQuantity());
			// Both options left unchecked still complete the page.
			assertTrue(page.isPageComplete());
		} finally {
			shell.dispose();
		}
	}
}
