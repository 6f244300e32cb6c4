/*
 * Builds a small planning scenario in memory, schedules it, and checks that the cash flow chart's
 * balance equals task income less resource cost, both over everything and under a task filter. One
 * resource set with the only skill and a daily cost of 100 covers two two-day tasks that both
 * require that skill, and only the first task carries income. The balance is read as the sum of
 * the monthly cost curve.
 */
package com.teldenex.ui.finance.cashflow.result.model;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.TaskIncome;

import org.joda.time.Duration;
import org.junit.Test;

/**
 * The cash flow of a planning run: Ann costs 100 a working day, Build (two days) brings 1000 at
 * completion, Test (two days) brings nothing.
 */
public class CashFlowChartModelTest {

	private ModelManager mm;

	private ProjectTask project;

	private Skill java;

	@Test
	public void balanceIsTheTaskIncomesLessTheResourceCosts() throws Exception {
		mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// Run before anything is created, so whatever clearAll removes cannot leak into the sums
		// asserted below.
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		java = mm.getSkillFactory().createSkill(sim.getSkills());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.addSkill(java);
		ann.setCost(new ResourceCost() {
			public long getCost() {
				return 100;
			}

			public TimeUnit getUnit() {
				return TimeUnit.DAY;
			}
		});
		project = mm.getTaskFactory().createProject(sim.getProjects());
		SingleTask build = task();
		build.setIncome(new TaskIncome() {
			public long getValue() {
				return 1000;
			}

			public IncomeType getType() {
				return IncomeType.FULL;
			}
		});
		SingleTask test = task();
		// The options are set before the scheduling job is created, so the run uses these
		// defaults.
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		CashFlowChartModel model = new CashFlowChartModel(sim.createResourceSchedulingJob(
				sim.getProgressSession(sim.getBaseDate())).execute(), false);

		// Both tasks run two days on Ann: 4 days × 100 = 400 of cost against Build's 1000, giving
		// 600.
		assertEquals(1000 - 4 * 100, balance(model), 1e-9);
		model.setFilter(build);
		// Filtered to Build: its own two days cost 200, so 1000 − 200 = 800.
		assertEquals(1000 - 2 * 100, balance(model), 1e-9);
		model.setFilter(test);
		// Test has no income, so only its two days of cost remain: −200.
		assertEquals(-2 * 100, balance(model), 1e-9);
	}

	/** @return the sum of the monthly bars */
	private static double balance(CashFlowChartModel model) {
		return model.getMonthlyCost().getLoadCurve().sum().getValue();
	}

	private SingleTask task() throws Exception {
		SingleTask task = mm.getTaskFactory().createSingleTask(project);
		task.setStandardDuration(Duration.standardDays(2));
		Requirement requirement = mm.getRequirementFactory().createSkillRequirement();
		requirement.addSkill(java);
		task.addRequirement(requirement);
		return task;
	}
}
