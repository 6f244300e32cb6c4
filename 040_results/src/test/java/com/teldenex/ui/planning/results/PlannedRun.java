/*
 * Builds a small simulation and plans it once, inside the constructor, so a test class can create
 * one PlannedRun and read the planner and the planned objects from its public fields. The order is
 * fixed: first the display and the preference stub, then the model, calendar, skills, role and
 * resource, then the project and its tasks, and last the scheduling job.
 */
package com.teldenex.ui.planning.results;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.TaskIncome;

import java.lang.reflect.Field;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.joda.time.Duration;

/**
 * A small simulation planned as the results tab receives it: Ann (developer with Java, 100 a day,
 * every day a working day) does Build (income 1000) and Test, two days each; nobody has Cobol, so
 * Legacy stays unplanned. Requirements name a role, as the task screens make them. Outside OSGi no activator starts, so the preferences the screens read come from a
 * plain store (days as the time unit).
 */
public class PlannedRun {

	/**
	 * ResultsModelsTest builds one instance per class, so all of its tests read these same
	 * objects.
	 */
	public final ModelManager mm;
	public final Context sim;
	public final Role developer;
	public final ResourceSet ann;
	public final ProjectTask project;
	public final SingleTask build;
	public final SingleTask test;
	public final SingleTask legacy;
	public final ResourcePlanner planner;

	public PlannedRun() throws Exception {
		Display.getDefault();
		// The stub returns a new, empty PreferenceStore on every call, so readers get defaults and
		// nothing stored between calls is kept.
		setStatic(CommonsActivator.class, "plugin", new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		sim.setName("Sim");
		Calendar week = mm.getCalendarFactory().createCalendar((CalendarFolder) sim.getCalendars());
		// Marking Saturday and Sunday as working makes every day a working day for Ann. Each
		// two-day task then spans two calendar days, and Build and Test together make the four
		// days of work that the results tests expect.
		week.setWorkingDay(DayOfWeek.SATURDAY, 1);
		week.setWorkingDay(DayOfWeek.SUNDAY, 1);
		Skill java = skill("Java");
		developer = mm.getSkillFactory().createRole(sim.getSkills());
		developer.setName("Developer");
		ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.setName("Ann");
		ann.addRole(developer);
		ann.addSkill(java);
		ann.addCalendar(week);
		ann.setCost(new ResourceCost() {
			public long getCost() {
				return 100;
			}

			public TimeUnit getUnit() {
				return TimeUnit.DAY;
			}
		});
		project = mm.getTaskFactory().createProject(sim.getProjects());
		project.setName("Project");
		build = task("Build", java);
		build.setIncome(new TaskIncome() {
			public long getValue() {
				return 1000;
			}

			public IncomeType getType() {
				return IncomeType.FULL;
			}
		});
		test = task("Test", java);
		// Legacy needs Cobol, which Ann lacks, so the run leaves it unplanned.
		legacy = task("Legacy", skill("Cobol"));
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		// The job runs to completion before the constructor returns, so every test starts from an
		// already planned simulation.
		planner = sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate())).execute();
	}

	/**
	 * Each call creates a new skill in the simulation, so two calls with the same name give two
	 * distinct skills.
	 */
	private Skill skill(String name) throws Exception {
		Skill skill = mm.getSkillFactory().createSkill(sim.getSkills());
		skill.setName(name);
		return skill;
	}

	/**
	 * Reads the project and developer fields, so it must run after both are assigned; every task
	 * lands in that one project.
	 */
	private SingleTask task(String name, Skill skill) throws Exception {
		SingleTask task = mm.getTaskFactory().createSingleTask(project);
		task.setName(name);
		task.setStandardDuration(Duration.standardDays(2));
		Requirement requirement = mm.getRequirementFactory().createSkillRequirement();
		requirement.setRole(developer);
		requirement.addSkill(skill);
		task.addRequirement(requirement);
		return task;
	}

	/** Sets a private static field, as a bundle's start would. */
	public static void setStatic(Class<?> klass, String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on klass itself, not inherited ones, and set
		// with a null target works only on a static field.
		Field field = klass.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
