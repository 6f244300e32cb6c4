/*
 * Builds a small simulation in memory: a project holding Code, which lasts two days, and Test,
 * linked after Code with one day of lag. It plans the simulation on a timeline and reads the
 * result through GModel and WbsGanttModel. Through GModel it checks that Test starts one day after
 * Code ends and has one predecessor. Through the WBS model it checks that Code ends on the same
 * date and carries a successor link. The WBS part needs the commons activator's static plugin
 * field set first.
 */
package com.teldenex.ui.gantt.activities.model;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlannerConfig;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;
import com.teldenex.ui.gantt.wbs.model.WbsGanttModel;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.Test;

/**
 * The input Gantt and the WBS over a timeline planning, built as their panels build them: the
 * tasks with their dates, the second one after the first plus the link's lag.
 */
public class InputGanttModelTest {

	@Test
	public void ganttShowsLinkedTasksWithTheirDates() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// The ModelManager instance is shared, so state left behind by other tests is cleared
		// first.
		mm.getUtilities().clearAll();
		final Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		SingleTask code = mm.getTaskFactory().createSingleTask(project);
		code.setName("Code");
		code.setStandardDuration(Duration.standardDays(2));
		SingleTask test = mm.getTaskFactory().createSingleTask(project);
		test.setName("Test");
		// Code is the link's source and Test its target. Test is given no duration of its own.
		TaskConstraintLink link = mm.getTaskFactory().createTaskConstraintLink(code, test);
		link.setLag(Duration.standardDays(1));

		TaskPlanner planner = sim.createTaskSchedulingJob(new TaskPlannerConfig() {
			// Timeline planning over the simulation's projects, running two years from the default
			// start date at day granularity, with a minimum quantity of 0.
			public boolean isTimeline() {
				return true;
			}

			public Set<Task> getSelection() {
				return Collections.<Task> singleton(sim.getProjects());
			}

			public Interval getSchedulingInterval() {
				DateTime start = new DateTime(sim.getDefaultStartDate());
				return new Interval(start, TimeUnit.YEAR.increment(2, start));
			}

			public TimeUnit getGranularity() {
				return TimeUnit.DAY;
			}

			public long getMinQuantity() {
				return 0;
			}
		}, sim.getProgressSession(sim.getBaseDate())).execute();

		// The first root's first child is the project. The asserts rely on Code and Test following
		// in creation order among its children.
		IGTask gProject = new GModel(planner).getTaskRootsList().get(0).getChildren().get(0);
		IGTask gCode = gProject.getChildren().get(0);
		IGTask gTest = gProject.getChildren().get(1);
		// Because of the one-day lag, Test starts one day after Code ends.
		assertEquals(gCode.getEndDate().plusDays(1), gTest.getStartDate());
		assertEquals(1, gTest.getPredecessors().size());

		// The WBS links read the time unit preference of the commons plug-in, which only OSGi starts
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		// An anonymous activator whose preference store is a new, empty in-memory store.
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		// In the WBS tree, Code is reached by the same path of indexes as in the GModel tree.
		IWbsGTask wCode = new WbsGanttModel(planner).getTaskRoots().get(0).getChildren().get(0).getChildren().get(0);
		assertEquals(gCode.getEndDate(), wCode.getEndDate());
		// Code comes before Test, so it holds the successor side of the link.
		assertEquals(true, wCode.hasSuccessorLink());
	}
}
