/*
 * Builds a simulation with one project holding two single tasks, gives the second task the first
 * one's source, and checks Differences.diff with and without a set of excluded relations. The
 * facade and its factory are shared state, cleared before the objects are made. The facade objects
 * are unwrapped to their inner Task objects, which are what diff is given.
 */
package com.teldenex.services.core.mo.diff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.core.mo.MORelation;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.ServiceFacade;
import com.teldenex.services.facade.ServiceFactory;
import com.teldenex.services.facade.ServiceParameters;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.StandardWeeklySchedule;

import java.util.Collections;

import org.junit.Test;

/**
 * Differences between two tasks of a simulation, as the remote update computes them.
 */
public class DifferencesTest {

	/**
	 * Two tasks of the same reference that differ only by a schedule: with their schedules
	 * forbidden, no difference is found.
	 */
	@Test
	public void forbiddenRelationIsNotCompared() throws Exception {
		// The facade is a singleton: it is created only when no instance exists yet, so this test
		// also runs after others that made it.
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
		// Clears everything the factory holds, so objects from earlier tests do not remain.
		factory.clearAll();
		Context sim = factory.getContextFactory().createContext();
		StandardWeeklySchedule week = factory.getScheduleFactory().createStandardWeeklySchedule();
		week.setCapacities(new double[] { 1, 1, 1, 1, 1, 0, 0 });
		sim.addScheduleRoot(week);
		ProjectTask project = factory.getTaskFactory().createProject(true);
		sim.addTaskRoot(project);
		SingleTask build = factory.getTaskFactory().createSingleTask(true);
		project.addChild(build);
		SingleTask test = factory.getTaskFactory().createSingleTask(true);
		project.addChild(test);
		// Only build gets the schedule, so schedules is the one relation in which the two tasks
		// differ.
		build.addSchedule(week);
		Task task1 = (Task) ((FacadeObject) build).getInnerObject();
		Task task2 = (Task) ((FacadeObject) test).getInnerObject();
		// Copying build's source onto test gives the two tasks the same source, which makes them
		// the same reference in the sense of the test's description.
		task2.setSource(task1.getSource());

		// With no relation excluded, the schedule difference puts task1 in the result.
		assertTrue(Differences.diff(task1, task2).contains(task1));
		// Excluding Task's schedules relation leaves nothing to report.
		assertEquals(Collections.emptySet(),
				Differences.diff(task1, task2, Collections.singleton(new MORelation(Task.class, "schedules"))));
	}
}
