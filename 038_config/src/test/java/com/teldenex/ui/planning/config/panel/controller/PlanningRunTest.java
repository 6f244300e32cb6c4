package com.teldenex.ui.planning.config.panel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.biz.prefs.BusinessPreference;
import com.teldenex.biz.prefs.Preferences;
import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.jface.grid.GridCheckboxTreeViewer;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.AllocationPeriod;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlannerSolution;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.planning.config.multisolution.options.model.MultiSolutionOptionsModel;
import com.teldenex.ui.planning.config.multisolution.solutions.model.MultiSolutionResultsModel;
import com.teldenex.ui.planning.config.panel.model.ConfigurationModel;
import com.teldenex.ui.planning.config.panel.periods.view.SchedulingPeriods;
import com.teldenex.ui.planning.config.panel.view.ConfigurationZone;
import com.teldenex.ui.planning.config.panel.view.filters.ResourceSelectionComposite;
import com.teldenex.ui.planning.config.panel.view.filters.TaskSelectionComposite;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The planning tab's jobs on a simulation where Ann and Bob know Java, P1 holds Build and Test
 * and P2 holds Extra (two days each): the selection of projects and resources, the priorities and
 * the start date go to the options that the planning run reads, and a multi-solution run lists
 * solutions that each plan the same selection.
 */
public class PlanningRunTest {

	private ModelManager mm;
	private Context sim;
	private ResourceSet ann;
	private Skill java;
	private SingleTask build, test, extra;
	private ConfigurationController controller;

	/** The pages read their extensions from the registry that OSGi gives; here an empty one. */
	@BeforeClass
	public static void createRegistry() throws Exception {
		RegistryFactory.setDefaultRegistryProvider(() -> RegistryFactory.createRegistry(null, null, null));
	}

	@Before
	public void createSimulation() throws Exception {
		mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Calendar week = mm.getCalendarFactory().createCalendar((CalendarFolder) sim.getCalendars());
		week.setWorkingDay(DayOfWeek.SATURDAY, 1);
		week.setWorkingDay(DayOfWeek.SUNDAY, 1);
		java = mm.getSkillFactory().createSkill(sim.getSkills());
		ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ResourceSet bob = mm.getResourceFactory().createResourceSet(sim.getResources());
		for (ResourceSet r : new ResourceSet[] { ann, bob }) {
			r.addSkill(java);
			r.addCalendar(week);
		}
		ProjectTask p1 = mm.getTaskFactory().createProject(sim.getProjects());
		build = task(p1);
		test = task(p1);
		extra = task(mm.getTaskFactory().createProject(sim.getProjects()));
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));

		// The planning run reads the time unit preference of the commons plug-in, which only OSGi starts
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});

		// Only P1 and Ann are selected, as the check boxes of the planning tab do
		controller = new ConfigurationController();
		controller.setModel(new ConfigurationModel(sim));
		controller.getModel().setSelectedTasks(new HashSet<Task>(Collections.singleton(p1)));
		controller.getModel().setSelectedResources(new HashSet<Resource>(Collections.singleton(ann)));
	}

	private SingleTask task(ProjectTask project) throws Exception {
		SingleTask task = mm.getTaskFactory().createSingleTask(project);
		task.setStandardDuration(Duration.standardDays(2));
		Requirement requirement = mm.getRequirementFactory().createSkillRequirement();
		requirement.addSkill(java);
		task.addRequirement(requirement);
		return task;
	}

	/** The selected project is planned on the selected resource, from the start date, first priority first. */
	@Test
	public void runPlansTheSelectionByPriorityFromTheStartDate() throws Exception {
		assertTrue(controller.setPriority(test, "1"));
		assertTrue(controller.setPriority(build, "2"));
		assertFalse(controller.setPriority(build, "0"));
		DateMidnight start = sim.getStartDate().plusDays(3);
		sim.setStartDate(start);

		ResourcePlanner planner = controller.getModel().createSchedulingJob().execute();
		assertTrue(planner.isSuccess());
		assertEquals(start, planner.getTaskAllocation(test).getStartDate().toDateMidnight());
		assertEquals(start.plusDays(2), planner.getTaskAllocation(build).getStartDate().toDateMidnight());
		assertEquals(Collections.singletonList(ann), planner.getAllocatedResources(build.getRequirements().get(0)));
		assertNull(planner.getTaskAllocation(extra));
	}

	/**
	 * The minimum allocation quantity of the preferences reaches the run: pieces of three days,
	 * longer than the tasks, leave the selection unplanned.
	 */
	@Test
	public void runReadsTheMinimumAllocationQuantityPreference() throws Exception {
		BusinessPreference.MIN_ALLOCATION_QUANTITY.setValue(Duration.standardDays(3).getMillis());
		try {
			ResourcePlanner planner = controller.getModel().createSchedulingJob().execute();
			assertTrue(planner.getAllocatedResources().isEmpty());
		} finally {
			Preferences.getInstance().clear();
		}
	}

	/** Each solution of a multi-solution run is listed with its indicators and replans the same selection. */
	@Test
	public void multiSolutionRunListsItsSolutions() throws Exception {
		MultiPlanner multi = new MultiSolutionOptionsModel(sim).createMultiSchedulingJob().execute();
		MultiSolutionResultsModel results = new MultiSolutionResultsModel(multi);
		assertTrue(results.getSolutionList().size() > 1);
		for (MultiPlannerSolution solution : results.getSolutionList()) {
			assertEquals(1.0, results.getValue(solution, com.teldenex.commons.enums.SolutionIndicator.COMPLETED_TASKS), 1e-9);
			ResourcePlanner planner = results.getResourceSchedulingJob(solution).execute();
			assertTrue(planner.getTaskAllocation(build) != null && planner.getTaskAllocation(extra) == null);
		}
	}

	/** A project made in the task manager while the page is open is listed, selected and planned. */
	@Test
	public void projectMadeWhileThePageIsOpenIsListedAndPlanned() throws Exception {
		Shell shell = new Shell();
		TaskSelectionComposite page = new TaskSelectionComposite(shell, null, SWT.NONE);
		page.setController(controller);
		ProjectTask hangar = mm.getTaskFactory().createProject(sim.getProjects());
		SingleTask roof = task(hangar);
		EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.task.panel.manager", sim, hangar));
		while (Display.getCurrent().readAndDispatch()) {
		}
		page.getGridCheckboxTreeViewer().expandAll();
		assertTrue(page.getGridCheckboxTreeViewer().getChecked(hangar));

		ResourcePlanner planner = controller.getModel().createSchedulingJob().execute();
		assertTrue(planner.getTaskAllocation(roof) != null);
		shell.dispose();
	}

	/** A resource made while the page is open is listed ticked, and a tick on its group selects it. */
	@Test
	public void resourceMadeWhileThePageIsOpenIsTickedAndSelectedWithItsGroup() throws Exception {
		Shell shell = new Shell();
		ResourceSelectionComposite page = new ResourceSelectionComposite(shell, new DisplayPart() {
			public String getViewId() {
				return "com.teldenex.ui.planning.config.panel.main";
			}

			public Context getContext() {
				return sim;
			}
		}, SWT.NONE);
		page.setController(controller);
		ResourceSet cid = mm.getResourceFactory().createResourceSet(sim.getResources());
		EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.resource.panel.manager", sim, cid));
		while (Display.getCurrent().readAndDispatch()) {
		}
		GridItem group = ((Grid) page.getChildren()[1]).getRootItems()[0];
		assertEquals(cid, group.getItem(2).getData());
		assertTrue(group.getItem(2).getChecked());

		// The user ticks the group
		group.setChecked(true);
		Event click = new Event();
		click.item = group;
		click.detail = SWT.CHECK;
		group.getParent().notifyListeners(SWT.Selection, click);
		// The group, Ann, Bob and the new resource
		assertEquals(4, controller.getSelectedResources().size());
		assertTrue(controller.getSelectedResources().contains(cid));
		shell.dispose();
	}

	/** Backward planning, picked in the context menu of a project of the selection tree, goes to the run's options. */
	@Test
	public void contextMenuSetsTheDirectionOfAProject() throws Exception {
		Shell shell = new Shell();
		ConfigurationZone zone = new ConfigurationZone(shell, SWT.NONE, null);
		controller.setView(zone);
		zone.setController(controller);
		GridCheckboxTreeViewer tree = zone.getTaskSelectionComposite().getGridCheckboxTreeViewer();
		tree.expandAll();
		Task p1 = build.getParent();
		tree.setSelection(new StructuredSelection(p1));
		Menu menu = tree.getGrid().getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		menu.getItem(1).notifyListeners(SWT.Selection, new Event());

		assertEquals(SchedulingDirection.BACKWARD, sim.getSchedulingOptions().getTaskOptions().get(p1).getSchedulingDirection());
		shell.dispose();
	}

	/** A day precision raised to six months, as long as the first period, is still six months once saved and reopened. */
	@Test
	public void savedDayPrecisionAboveThreeMonthsIsKept() throws Exception {
		Map<TimeUnit, AllocationPeriod> periods = new HashMap<TimeUnit, AllocationPeriod>();
		for (TimeUnit unit : new TimeUnit[] { TimeUnit.DAY, TimeUnit.WEEK, TimeUnit.MONTH }) {
			final int months = unit == TimeUnit.DAY ? 2 : unit == TimeUnit.WEEK ? 6 : 12;
			periods.put(unit, new AllocationPeriod() {
				public Period getPeriod() {
					return Period.months(months);
				}

				public long getMinQuantity() {
					return 0;
				}
			});
		}
		sim.getSchedulingOptions().setAllocationPeriods(periods);
		Shell shell = new Shell();
		SchedulingPeriods page = new SchedulingPeriods(shell, SWT.NONE);
		page.setModel(new ConfigurationModel(sim));
		Field day = SchedulingPeriods.class.getDeclaredField("quartDayOptionText");
		day.setAccessible(true);
		((Text) day.get(page)).setText("6");

		assertTrue(page.save());
		page.setModel(new ConfigurationModel(sim));
		assertEquals(6, page.getMQuartDays());
		shell.dispose();
	}
}
