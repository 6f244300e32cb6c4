/*
 * Builds a small simulation through ModelManager: a calendar with Saturday and Sunday working, a
 * Java skill, a resource Ann holding both, and a two-day task Build that requires the skill. A
 * SpicaConfigurationModel over that simulation is then read and written. Its scheduling mode,
 * start date and end date must come back as set. A scheduling job run without a progress session
 * must then succeed and start Build on the start date given to the model.
 */
package com.teldenex.ui.planning.spica.planning.configuration.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.planning.spica.preferences.SpicaSchedulingMode;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.junit.Test;

/**
 * The options of the Spica planning page: a simulation without options gets default ones and the
 * manual mode; the horizon's dates and the mode are kept, and the automatic planning, run as the
 * page runs it (without a progress session), plans from the new start date.
 */
public class SpicaConfigurationModelTest {

	@Test
	public void pageOptionsDriveTheAutomaticPlanning() throws Exception {
		// The manager comes from a static getInstance, so clearAll is needed to empty what earlier
		// tests left in it before the context is created.
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Calendar week = mm.getCalendarFactory().createCalendar((CalendarFolder) sim.getCalendars());
		// Saturday and Sunday are made working days, so Build can still start on the chosen date
		// when it falls on a weekend.
		week.setWorkingDay(DayOfWeek.SATURDAY, 1);
		week.setWorkingDay(DayOfWeek.SUNDAY, 1);
		Skill java = mm.getSkillFactory().createSkill(sim.getSkills());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.addSkill(java);
		ann.addCalendar(week);
		SingleTask build = mm.getTaskFactory().createSingleTask(mm.getTaskFactory().createProject(sim.getProjects()));
		build.setStandardDuration(Duration.standardDays(2));
		// A requirement naming only the Java skill is one that Ann, who holds Java, can work.
		Requirement requirement = mm.getRequirementFactory().createSkillRequirement();
		requirement.addSkill(java);
		build.addRequirement(requirement);

		// The simulation has no scheduling options at this point; the assertion that follows
		// checks the mode the model starts in.
		SpicaConfigurationModel model = new SpicaConfigurationModel(sim);
		assertEquals(SpicaSchedulingMode.MANUAL, model.getSchedulingMode());
		// The start is three days after the configuration's current start, and the end is two
		// months after that; for example, a start of day D becomes D+3, and the end becomes D+3
		// plus two months.
		DateTime start = model.getConfigurationStartDate().plusDays(3);
		DateTime end = start.plusMonths(2);
		model.setStartDate(start);
		model.setEndDate(end);
		model.setSchedulingMode(SpicaSchedulingMode.AUTOMATIC);
		assertEquals(SpicaSchedulingMode.AUTOMATIC, model.getSchedulingMode());
		// The getters must return exactly the dates just set.
		assertEquals(start, model.getConfigurationStartDate());
		assertEquals(end, model.getConfigurationEndDate());

		// The null session matches how the page runs the planning. The allocation of Build
		// starting on the start date shows that the dates set through the model reach the job.
		ResourcePlanner planner = sim.createResourceSchedulingJob(null).execute();
		assertTrue(planner.isSuccess());
		assertEquals(start, planner.getTaskAllocation(build).getStartDate());
	}
}
